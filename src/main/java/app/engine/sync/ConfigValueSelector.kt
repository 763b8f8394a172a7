/*
 * Exposes SdkConfiguration.n() as a reusable (SdkConfiguration) -> Int function value.
 */
package app.engine.sync

import com.welredor.android.config.api.model.SdkConfiguration

object ConfigValueSelector : (SdkConfiguration) -> Int {
    override fun invoke(config: SdkConfiguration): Int {
        return config.n()
    }
}
