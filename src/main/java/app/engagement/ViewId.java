/*
 * Wraps a view id string with value-based equality, hashing and a readable toString. The instance
 * methods hand off to static helpers that take the raw string, so a bare string can be compared,
 * hashed or described without building a ViewId.
 */
package app.engagement;

import kotlin.jvm.internal.Intrinsics;

public final class ViewId {

    private final String s;

    private ViewId(String value) {
        s = value;
    }

    public static final ViewId of(String s) {
       return new ViewId(s);
    }

    /**
     * Throws if s is null and otherwise returns it unchanged.
     */
    public static String requireValid(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        return s;
    }

    @Override
    public boolean equals(Object other) {
        return valuesEqual(s, other);
    }

    /**
     * True only for another ViewId holding an equal string, e.g. of("a") equals of("a") but not
     * the plain string "a".
     */
    public static boolean valuesEqual(String value, Object other) {
        if (!(other instanceof ViewId)) {
            return false;
        }
        return Intrinsics.areEqual(value, ((ViewId) other).getValue());
    }

    @Override
    public int hashCode() {
        return hashValue(s);
    }

    @Override
    public String toString() {
        String value = s;
        return describe(value);
    }

    public static String describe(String value) {
        return "ViewId(s=" + value + ")";
    }

    /**
     * A null value throws NullPointerException here, because hashCode is called on it directly.
     */
    public static int hashValue(String value) {
        return value.hashCode();
    }

    public final String getValue() {
        return s;
    }
}
