package app.engine.sync;

import io.reactivex.Observable;

/**
 * Fetched scripts, each one new.
 */
public interface ScriptSource {
    Observable<String> getScriptStream();
}
