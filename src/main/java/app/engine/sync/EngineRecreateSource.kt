/*
 * Maps each Long emission, whose value is ignored, to a newly created engine from SyncEngine.
 */
package app.engine.sync

import io.reactivex.SingleSource

private class EngineRecreateSource(private val syncEngine: SyncEngine) :
    (Long) -> SingleSource<out WelredorEngine> {
    override operator fun invoke(it: Long): SingleSource<out WelredorEngine> =
        syncEngine.createEngineFor()
}
