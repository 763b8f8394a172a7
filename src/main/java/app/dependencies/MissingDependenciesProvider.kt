/*
 * Throws IllegalStateException as soon as it is invoked, so it never returns a Completable.
 */
package app.dependencies

import io.reactivex.Completable

data object MissingDependenciesProvider : () -> Completable {
    override fun invoke(): Completable = throw IllegalStateException("Dependencies is null")
}
