package app.reader;

import java.util.List;

/**
 * Reads the property values of type P that events carry: numbers, strings, booleans, collections
 * and nested objects. Each reader returns null for a value of another kind.
 */
public interface NumberReader<P> {
    Double asDouble(P value);

    Long asLong(P value);

    Boolean asBoolean(P value);

    String asString(P value);

    /** The number of elements of a collection, or null when the value is not one. */
    Integer size(P value);

    P elementAt(P value, int index);

    PropertyObject<P> asPropertyObject(P value);

    /** The value at the key path inside value, or null. */
    P resolve(P value, List<String> path);

    default Double getDouble(P value) {
        return asDouble(value);
    }

    default Double readDouble(P value) {
        return asDouble(value);
    }

    default String getString(P value) {
        return asString(value);
    }
}
