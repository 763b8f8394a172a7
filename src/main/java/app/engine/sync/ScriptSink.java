package app.engine.sync;

public interface ScriptSink {
    /**
     * Replaces the engine's script.
     */
    void loadScript(String script);
}
