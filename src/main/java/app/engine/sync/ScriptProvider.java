package app.engine.sync;

import io.reactivex.Observable;

/**
 * The engine script of the workspace; emits again when the script changes.
 */
public interface ScriptProvider {
    Observable<String> getScript();
}
