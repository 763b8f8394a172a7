/*
 * Applies IntListSelector to the sdk's current state, yielding the integer-list repository as an
 * Identity.
 */
package app.dependencies

import app.data.Repository
import tuple.Identity

class IntListQuery(
    private val sdk: Sdk,
) : () -> Identity<Repository<List<Int>>> {
    override fun invoke(): Identity<Repository<List<Int>>> {
        return getSdkState(sdk).select(IntListSelector)
    }
}
