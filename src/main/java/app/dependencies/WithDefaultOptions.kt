/*
 * Applies NetworkDefaults to an options builder and returns the builder that withOptions gives
 * back, so calls can be chained.
 */
package app.dependencies

import app.connectivity.NetworkDefaults
import app.options.OptionsHolder

data object WithDefaultOptions : Function1<OptionsHolder.Builder, OptionsHolder.Builder> {
    override fun invoke(it: OptionsHolder.Builder): OptionsHolder.Builder {
        return it.withOptions(NetworkDefaults)
    }
}
