package app.activations

import app.querystate.syncedKeys
import classification.noop.ModelActivations
import classification.noop.ModelActivationsSource
import classification.noop.ModelCohortsSource
import com.welredor.android.engine.model.QueryState
import config.ConfigProvider
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class ActivationsProviderImpl(
    private val configProvider: ConfigProvider,
    private val clmCohortsProvider: ModelCohortsSource,
    private val clmActivationsProvider: ModelActivationsSource,
    private val queryStatesObservable: Observable<Map<String, QueryState>>
) : HeadersProvider {

    /**
     * Emits a map from reaction key to the user's ids for it; an ids list comes out empty when none
     * of its ids is among the user's activations or cohorts.
     */
    override fun getHeaders(): Flow<Map<String, List<String>>> {
        val activationsFlow = queryStatesObservable.asFlow()
            .map { it.syncedKeys }
        val cohortsFlow = clmCohortsProvider.classificationModelCohorts()
        // combine emits nothing until all four sources have produced a value, then recomputes from
        // the latest of each whenever any one changes.
        return combine(
            activationsFlow,
            cohortsFlow,
            configProvider.observeConfigSingle().asFlow().map { it.reactions },
            clmActivationsProvider.classificationModelActivations()
        ) { activations, cohorts, config, clmActivations: ModelActivations ->
            // Per reaction: its ids (plus model activations for dfp/appnexus), those among the user's activations or cohorts
            config.mapValues { reaction ->
                when (reaction.key) {
                    "dfp" -> (reaction.value.ids.map { it.toInt().toString() } + clmActivations.dfpIds)
                        .intersect((activations + cohorts).toSet()).toList()
                    "appnexus_adserver" -> (reaction.value.ids.map { it.toInt().toString() } + clmActivations.appNexusIds)
                        .intersect((activations + cohorts).toSet()).toList()
                    else -> reaction.value.ids.map { it.toInt().toString() }
                        .intersect((activations + cohorts).toSet()).toList()
                }
            }
        }
    }
}
