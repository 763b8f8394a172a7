/*
 * Starts a session for an initialized engine by passing ten per-session sources, all built from
 * SyncEngine, to SessionCompletableFactory.buildSession. The engine is handed to every engine
 * parameter of those sources. The segment event processor instead gets an adapter over the
 * engine's query states, and the third-party processor also gets the synced keys of the stored
 * query states. The servable data, lookalikes and segments go only to runStateSyncEngineFor. A
 * closing callback releases the engine and then reaches the session lifecycle, which is also the
 * final argument of the chain.
 */
package app.engine.sync

import app.data.SessionCompletableFactory
import app.querystate.syncedKeys
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.QueryStates
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable

private class EngineSessionStarter(private val syncEngine: SyncEngine) :
    (n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>) -> CompletableSource {
    override operator fun invoke(engineData: n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>): CompletableSource {
        // Same component order as EngineInitializer's final map: engine, servable data, lookalikes,
        // segments.
        val (engine, tpd, lookalikes, segments) = engineData

        return Completable.g {

            // The argument order here is the order buildSession receives them; handlers,
            // serialisation, synchronisers, event processors, then the state sync run.
            SessionCompletableFactory.instance.buildSession(

                syncEngine.handleQueryStatesFor(engine),

                syncEngine.handleScriptsFor(engine, engine),

                syncEngine.handleSegmentsFor(engine, engine),

                syncEngine.serializeQueryStatesFor(engine),

                syncEngine.stateSynchroniser
                    .synchronise(
                        engine,
                        engine,
                        engine
                    ),

                syncEngine.legacyStateSynchroniser
                    .synchroniseLegacy(),

                syncEngine.eventProcessor
                    .process(
                        engine,
                        engine,
                        engine
                    ),

                syncEngine.segmentEventProcessor
                    .process(
                        object : QueryStateSource {
                            // Adapts the engine's query-state stream to QueryStateSource, keeping
                            // the user id and treating the state map as QueryStates.
                            override fun observeQueryStates(): Observable<Pair<String, Map<String, QueryState>>> =
                                engine
                                    .observeQueryStates()
                                    .map { Pair(it.first, it.second as QueryStates) }
                        }
                    ),

                // Falls back to an empty user id and no keys when nothing is stored yet
                syncEngine.thirdPartyDataEventProcessor
                    .process(
                        n5.f_2.a(
                            n5.f_2.c(syncEngine.queryStateRepository.get())
                                .d { (userId, states) -> Pair(userId, states.syncedKeys) }
                        ) { Pair("", emptyList()) },
                        engine
                    ),

                syncEngine.runStateSyncEngineFor(
                    engine,
                    engine,
                    tpd,
                    lookalikes,
                    segments
                )
            )
        }
            .i({
                // The engine is closed before the session lifecycle is called.
                engine.close()
                syncEngine.engineFactory.sessionLifecycle().f()
            })
            .F(syncEngine.engineFactory.sessionLifecycle())
    }
}
