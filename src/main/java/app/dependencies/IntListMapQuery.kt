/*
 * Looks up the sdk's current state and applies IntListMapSelector to it, returning the
 * integer-list map repository wrapped in an Identity.
 */
package app.dependencies

import app.data.Repository
import tuple.Identity

class IntListMapQuery(
    private val sdk: Sdk,
) : () -> Identity<Repository<Map<String, List<Int>>>> {
    override fun invoke(): Identity<Repository<Map<String, List<Int>>>> {
        return getSdkState(sdk).select(IntListMapSelector)
    }
}
