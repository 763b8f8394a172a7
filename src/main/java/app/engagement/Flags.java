/*
 * Holds one boxed flag, disabled, which is set to false when the class loads.
 */
package app.engagement;

public final class Flags {
    public static final Boolean disabled;

    static {
        disabled = false;
    }
}
