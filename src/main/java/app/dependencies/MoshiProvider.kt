/*
 * Supplies a Moshi instance from WelredorProviders.provideMoshi each time it is invoked.
 */
package app.dependencies

import app.dependencies.WelredorProviders.provideMoshi
import com.squareup.moshi.Moshi

data object MoshiProvider : () -> Moshi {
    override fun invoke(): Moshi = provideMoshi()
}
