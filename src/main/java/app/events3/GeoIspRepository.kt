/*
 * Provides geo and ISP information by combining a 30-minute expiring cache with deduplicated API
 * calls. fetchGeoInformation hands the cache and createRequest to getCachedOrFetch. createRequest
 * shares one cached Single among all callers while a call is pending. The Single clears itself
 * from inFlightRequest once the call ends, so a later fetch starts a fresh call.
 */
package app.events3

import app.cache.ExpiringValue
import app.rxcache.getCachedOrFetch
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class GeoIspRepository(
    private val eventApi: EventApi,
    getCurrentTimeMillis: () -> Long
) : GeoInformationProvider {

    private val cache = ExpiringValue<GeoIspInformation>(
        CACHE_TIME,
        CACHE_TIME_UNITS,
        object : dm.a_2<Long> { override fun invoke() = getCurrentTimeMillis() }
    )

    /**
     * Guarded by the instance lock in both createRequest and clearInFlightRequest, so setting and
     * clearing it never interleave.
     */
    private var inFlightRequest: Single<GeoIspInformation>? = null

    override fun fetchGeoInformation(): Single<GeoIspInformation> {
        return getCachedOrFetch(cache, ::createRequest)
    }

    // Hands out the pending request while one is in flight
    @Synchronized
    private fun createRequest(): Single<GeoIspInformation> {
        return inFlightRequest ?: run {
            // doFinally sits above cache(), so it runs when the API call itself ends, not when a
            // subscriber leaves.
            Single.defer { startRequest() }
                .doFinally { clearInFlightRequest() }
                .cache()
                .also { inFlightRequest = it }
        }
    }

    private fun startRequest(): Single<GeoIspInformation> {
        // Starts the API call for the pending request.
        return eventApi.getGeoInformation()
    }

    @Synchronized
    private fun clearInFlightRequest() {
        inFlightRequest = null
    }

    companion object {
        private const val CACHE_TIME = 30L
        private val CACHE_TIME_UNITS = TimeUnit.MINUTES
    }
}
