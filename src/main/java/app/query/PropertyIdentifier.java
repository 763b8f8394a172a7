/*
 * Read-only List view over a list of property names. get and size delegate to the wrapped list,
 * while equals, hashCode and toString go through static helpers that look only at that list. of
 * stores the given list without copying it, so later changes to it show through. Add, set and
 * remove come from AbstractList and throw UnsupportedOperationException.
 */
package app.query;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the path of a property as a list of names.
 */
public final class PropertyIdentifier extends java.util.AbstractList<String> {
    private final List<String> value;

    public String toString() {
        return PropertyIdentifier.valueToString(this.value);
    }

    /**
     * Only another PropertyIdentifier can be equal, so a plain List holding the same names
     * compares unequal, although both hash the same.
     */
    public static boolean valueEquals(List<? extends String> value, Object object) {
        if (object instanceof PropertyIdentifier) {
            if (!Intrinsics.areEqual(value, ((PropertyIdentifier) object).value)) return false;
            return true;
        }
        return false;
    }

    public static int valueHash(List<? extends String> value) {
        return value.hashCode();
    }

    public static String valueToString(List<? extends String> value) {
        return "PropertyIdentifier(value=" + value + ')';
    }

    private PropertyIdentifier(List<String> value) {
        this.value = value;
    }

    public static final PropertyIdentifier of(List<String> value) {
        return new PropertyIdentifier(value);
    }

    public static List<? extends String> unwrap(List<String> value) {
        return value;
    }

    @Override
    public String get(int index) {
        return this.value.get(index);
    }

    @Override
    public int size() {
        return this.value.size();
    }

    public final List getValue() {
        return this.value;
    }

    public boolean equals(Object object) {
        return PropertyIdentifier.valueEquals(this.value, object);
    }

    public int hashCode() {
        return PropertyIdentifier.valueHash(this.value);
    }
}
