/*
 * Receives memory-trim levels and can be closed like any Closeable.
 */
package app.memory;

import java.io.Closeable;

public interface MemoryTrimTracker
extends Closeable {
    public void onMemoryTrim(int level);
}
