/*
 * Writes a fixed debug message once an engine's initialization result arrives; the engine,
 * servable data, lookalikes and segments it carries are never read.
 */
package app.engine.sync

import com.welredor.android.engine.model.LookalikeData

private class EngineInitializedLogger(private val syncEngine: SyncEngine) :
    (n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>) -> Unit {
    override operator fun invoke(engine: n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>): Unit =
        syncEngine.logger.d { "Initialized engine..." }
}
