/*
 * Picks the string-list repository out of running dependencies, for StringListQuery.
 */
package app.dependencies

import app.data.Repository

data object StringListSelector : Function1<RunningDependencies, Repository<List<String>>> {
    override fun invoke(it: RunningDependencies): Repository<List<String>> {
        return it.stringListState
    }
}
