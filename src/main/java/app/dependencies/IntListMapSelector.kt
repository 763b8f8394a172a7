/*
 * Picks the integer-list map repository out of running dependencies for use by IntListMapQuery.
 */
package app.dependencies

import app.data.Repository

data object IntListMapSelector : Function1<RunningDependencies, Repository<Map<String, List<Int>>>> {
    override fun invoke(it: RunningDependencies): Repository<Map<String, List<Int>>> {
        return it.integerListMapState
    }
}
