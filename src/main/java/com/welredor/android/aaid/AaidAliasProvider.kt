/*
 * Fetches the device advertising ID on an I/O thread once, at construction, and passes the outcome
 * to the base class. The ID is set as the alias, or the alias is cleared when the user limits ad
 * tracking. I/O failures and unavailable or repairable Play services errors are dropped silently;
 * any other error goes to reportError.
 */
package com.welredor.android.aaid

import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.welredor.android.identity.AliasProvider as a_2
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException

@Keep
internal class AaidAliasProvider(private val context: Context) : a_2(TAG) {

    init {
        // fromCallable delays the blocking lookup until subscription, and subscribeOn moves it off
        // the calling thread; the callbacks also run on that I/O thread.
        Single.fromCallable<AdvertisingIdClient.Info> { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { e ->
                    when (e) {
                        is IOException,
                        is GooglePlayServicesNotAvailableException,
                        is GooglePlayServicesRepairableException -> {
                            // These errors are not reported to the error handler.
                        }
                        else -> reportError(e)
                    }
                },
                onSuccess = { info ->
                    if (info.isLimitAdTrackingEnabled) {
                        // Clear the alias as the user has opted out of ad tracking
                        clearAlias()
                    } else {
                        setAlias(info.id)
                    }
                }
            )
    }

    private companion object {
        private const val TAG = "aaid"
    }
}
