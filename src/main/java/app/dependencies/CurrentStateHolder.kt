package app.dependencies

import app.data.NamedStore
import arrow.core.Option

/**
 * The SDK's current segments, reactions, cohorts and activations: held in memory, read from the
 * running dependencies' stores on first use, and written through to them on each update.
 */
interface CurrentStateHolder {
    var segments: List<Int>?
    var reactions: Map<String, List<Int>>?
    var cohorts: List<String>?
    var activations: Map<String, List<String>>?
    val segmentsStore: NamedStore<List<Int>>
    val reactionsStore: NamedStore<Map<String, List<Int>>>
    val cohortsStore: NamedStore<List<String>>
    val activationsStore: NamedStore<Map<String, List<String>>>
    val dependencies: Option<RunningDependencies>

    // A null store value leaves the field null, so the store is read again on the next call.
    fun segmentsOrEmpty(): List<Int> {
        if (segments == null) segments = segmentsStore.get()
        return segments ?: emptyList()
    }

    fun reactionsOrEmpty(): Map<String, List<Int>> {
        if (reactions == null) reactions = reactionsStore.get()
        return reactions ?: emptyMap()
    }

    fun cohortsOrEmpty(): List<String> {
        if (cohorts == null) cohorts = cohortsStore.get()
        return cohorts ?: emptyList()
    }

    fun activationsOrEmpty(): Map<String, List<String>> {
        if (activations == null) activations = activationsStore.get()
        return activations ?: emptyMap()
    }

    // The field is set before the store, so this process sees the new value even if storing fails.
    fun updateSegments(value: List<Int>) {
        segments = value
        segmentsStore.store(value)
    }

    fun updateReactions(value: Map<String, List<Int>>) {
        reactions = value
        reactionsStore.store(value)
    }

    fun updateCohorts(value: List<String>) {
        cohorts = value
        cohortsStore.store(value)
    }

    fun updateActivations(value: Map<String, List<String>>) {
        activations = value
        activationsStore.store(value)
    }

    /** The current user's id, or null while no dependencies are running. */
    fun userId(): String? = dependencies.map { it.userIdProvider.userId }.orNull()
}
