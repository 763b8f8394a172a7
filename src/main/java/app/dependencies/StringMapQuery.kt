/*
 * Applies StringMapSelector to the sdk's current state, yielding the repository of string-list
 * maps as an Identity.
 */
package app.dependencies

import app.data.Repository
import tuple.Identity

class StringMapQuery(
    private val sdk: Sdk,
) : () -> Identity<Repository<Map<String, List<String>>>> {
    override fun invoke(): Identity<Repository<Map<String, List<String>>>> {
        return getSdkState(sdk).select(StringMapSelector)
    }
}
