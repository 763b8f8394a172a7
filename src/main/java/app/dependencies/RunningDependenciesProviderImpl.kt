package app.dependencies

/**
 * Sdk's holder of the running dependencies: set when they start, cleared (null) when they stop.
 */
class RunningDependenciesProviderImpl : RunningDependenciesProvider {
    private val ref = DeferredRef()

    fun setDependencies(dependencies: RunningDependencies?) = ref.publish(dependencies)

    override fun dispatch(func: (RunningDependencies) -> Unit) = ref.dispatch(func)
}
