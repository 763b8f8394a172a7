/*
 * Returns the given string unchanged, as a plain identity mapping.
 */
package app.query;

public final class Identifiers {
    public static String identity(String value) {
        return value;
    }
}
