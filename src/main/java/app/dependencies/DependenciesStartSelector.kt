/*
 * Maps running dependencies to the Completable returned by their initialise call.
 */
package app.dependencies

import io.reactivex.Completable

data object DependenciesStartSelector : Function1<RunningDependencies, Completable> {
    override fun invoke(it: RunningDependencies): Completable {
        return it.initialise()
    }
}
