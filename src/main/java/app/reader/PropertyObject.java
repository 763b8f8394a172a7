package app.reader;

import java.util.List;

/**
 * An object whose properties the query engine reads by key path, such as an event or an object
 * nested in one.
 */
public interface PropertyObject<P> {
    /** The value at the key path, or null when any key on the way is missing. */
    P resolve(List<String> path);

    default P at(List<String> path) {
        return resolve(path);
    }
}
