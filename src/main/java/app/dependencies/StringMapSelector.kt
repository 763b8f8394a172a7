/*
 * Picks the stringListMapState repository out of running dependencies, for use by StringMapQuery.
 */
package app.dependencies

import app.data.Repository

data object StringMapSelector : Function1<RunningDependencies, Repository<Map<String, List<String>>>> {
    override fun invoke(it: RunningDependencies): Repository<Map<String, List<String>>> {
        return it.stringListMapState
    }
}
