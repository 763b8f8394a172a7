/*
 * Combines the sink, listener, scheduler-source and Closeable contracts into one engine type.
 */
package app.engine.sync;

import java.io.Closeable;

public interface Engine extends SegmentSink, EventSink, ScriptSink, EngineListener, SingleSource, Closeable {
}
