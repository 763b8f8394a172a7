/*
 * Returns the given string unchanged, as a plain identity mapping.
 */
package app.query;

public final class StringIdentity {
    public static String identity(String value) {
        return value;
    }
}
