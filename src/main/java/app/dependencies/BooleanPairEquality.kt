/*
 * Treats two flag-and-configuration pairs as equal whenever their Boolean flags match, however
 * much the configurations differ.
 */
package app.dependencies

import com.welredor.android.config.api.model.SdkConfiguration

data object BooleanPairEquality : (Pair<Boolean, SdkConfiguration>, Pair<Boolean, SdkConfiguration>) -> Boolean {
    override fun invoke(
        old: Pair<Boolean, SdkConfiguration>,
        new: Pair<Boolean, SdkConfiguration>,
    ): Boolean = old.first == new.first
}
