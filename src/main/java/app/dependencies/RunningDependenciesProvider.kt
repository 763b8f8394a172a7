package app.dependencies

/**
 * Hands work to the SDK's running dependencies: at once while they run, or as soon as they are
 * set (work handed on while none run waits, up to DeferredRef's capacity).
 */
interface RunningDependenciesProvider {
    fun dispatch(func: (RunningDependencies) -> Unit)
}
