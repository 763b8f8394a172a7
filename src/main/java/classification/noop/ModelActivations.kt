package classification.noop

import kotlinx.coroutines.flow.Flow

/**
 * One activation of a classification model: an id for one ad server.
 */
data class ModelActivation(val adServer: String, val id: String)

/**
 * What the classification models activated, and the cohorts they put the user in.
 */
data class ModelActivations(val activations: List<ModelActivation>, val cohorts: List<String>) {
    val dfpIds: List<String> get() = activations.filter { it.adServer == "dfp" }.map { it.id }

    val appNexusIds: List<String> get() = activations.filter { it.adServer == "appnexus_adserver" }.map { it.id }
}

interface ModelActivationsSource {
    fun classificationModelActivations(): Flow<ModelActivations>
}

interface ModelCohortsSource {
    fun classificationModelCohorts(): Flow<List<String>>
}
