/*
 * Applies StringListSelector to the sdk's current state, yielding the string-list repository as an
 * Identity.
 */
package app.dependencies

import app.data.Repository
import tuple.Identity

class StringListQuery(
    private val sdk: Sdk,
) : () -> Identity<Repository<List<String>>> {
    override fun invoke(): Identity<Repository<List<String>>> {
        return getSdkState(sdk).select(StringListSelector)
    }
}
