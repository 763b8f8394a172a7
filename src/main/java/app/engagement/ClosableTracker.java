/*
 * A tracker type that adds nothing beyond Closeable's close method.
 */
package app.engagement;

import java.io.Closeable;

public interface ClosableTracker extends Closeable {
}
