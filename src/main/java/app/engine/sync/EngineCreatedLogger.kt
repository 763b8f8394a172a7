/*
 * Writes a fixed debug message for each created engine, ignoring the engine itself.
 */
package app.engine.sync

internal class EngineCreatedLogger(private val syncEngine: SyncEngine) : (WelredorEngine) -> Unit {
    override operator fun invoke(engine: WelredorEngine) =

        syncEngine.logger.d { "Created engine..." }
}
