/*
 * Holds a single fixed int constant, idPrimary.
 */
package yc;

public final class IdValues {

    public static final int idPrimary = 2131689472;
}
