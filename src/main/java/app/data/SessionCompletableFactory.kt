package app.data

import io.reactivex.Completable
import io.reactivex.CompletableSource

/** Joins the parts of an engine session into one Completable that runs them all at once. */
class SessionCompletableFactory private constructor() {
    /** Completes when every part has completed; the first error ends the session. */
    fun buildSession(vararg parts: CompletableSource): Completable = Completable.mergeArray(*parts)

    companion object {
        val instance = SessionCompletableFactory()
    }
}
