/*
 * Stands in for classification model sources with empty data; each flow emits one empty value per
 * collection, then completes.
 */
package classification.noop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NoOpClmProvider : ModelActivationsSource, ModelCohortsSource {
    /**
     * Collectors get one ModelActivations with no activations and no cohorts, never nothing.
     */
    override fun classificationModelActivations(): Flow<ModelActivations> =
        flow { emit(ModelActivations(activations = emptyList(), cohorts = emptyList())) }

    override fun classificationModelCohorts(): Flow<List<String>> =
        flow { emit(emptyList<String>()) }
}
