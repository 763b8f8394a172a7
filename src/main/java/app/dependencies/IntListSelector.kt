/*
 * Picks the integer-list repository out of running dependencies, for IntListQuery.
 */
package app.dependencies

import app.data.Repository

data object IntListSelector : Function1<RunningDependencies, Repository<List<Int>>> {
    override fun invoke(it: RunningDependencies): Repository<List<Int>> {
        return it.integerListState
    }
}
