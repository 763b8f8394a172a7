package app.engine.sync;

/**
 * Marks an engine that the sync classes can hand to their listeners.
 */
public interface EngineListener {
}
