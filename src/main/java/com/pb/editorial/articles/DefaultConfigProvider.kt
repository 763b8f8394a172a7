/*
 * Provides the ad request manager singleton, looked up only when the provider is invoked.
 */
package com.pb.editorial.articles

import app.ads.AdRequestManager

internal object DefaultConfigProvider : Function0<AdRequestManager> {

    override fun invoke(): AdRequestManager {
        return AdRequestManager.getInstance()
    }
}
