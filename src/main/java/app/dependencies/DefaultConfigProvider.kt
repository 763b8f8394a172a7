/*
 * Returns ConfigOptions.Default with limit set to 5, even though the declared type allows null.
 */
package app.dependencies

import app.config.ConfigOptions

data object DefaultConfigProvider : () -> ConfigOptions? {
    override fun invoke(): ConfigOptions? =
        ConfigOptions.Default
            .apply { limit = 5 }
}
