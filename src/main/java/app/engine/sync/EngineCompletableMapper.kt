/*
 * Maps each Long emission, its value ignored, to a refresh of SyncEngine's third-party data
 * processor.
 */
package app.engine.sync

import io.reactivex.CompletableSource

internal class EngineCompletableMapper(private val syncEngine: SyncEngine) : (Long) -> CompletableSource {
    override operator fun invoke(it: Long): CompletableSource =
        syncEngine.thirdPartyDataProcessor.refresh()
}
