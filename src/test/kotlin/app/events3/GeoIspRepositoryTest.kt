/*
 * Tests GeoIspRepository's cache with a clock the test controls: the repository reads time from
 * the `now` field, so the test moves time without waiting. Two different bodies are queued, and
 * the value read back from each result tells them apart. A fetch just under thirty minutes after
 * the first must reuse the cached result without a request. A fetch at exactly thirty minutes must
 * call /geo again.
 */
package app.events3

import com.squareup.moshi.Moshi
import com.welredor.android.event.api.EventApi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GeoIspRepositoryTest {
    private val server = MockWebServer()
    /**
     * Starts at 0, so the times set below are offsets from the first fetch.
     */
    private var now = 0L

    private fun repository(): GeoIspRepository {
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(EventApi::class.java)
        return GeoIspRepository(api) { now }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun geoInformationIsFetchedOnceAndRefetchedAfterThirtyMinutes() {
        server.enqueue(MockResponse().setBody("""{"country":"NO","region":"Oslo","isp":"First"}"""))
        server.enqueue(MockResponse().setBody("""{"country":"NO","region":"Oslo","isp":"Second"}"""))
        val repository = repository()

        assertEquals("First", repository.fetchGeoInformation().blockingGet().c())
        // 30 × 60,000 − 1 = 1,799,999 ms is still inside the window, so the first result is
        // returned and only one request is made.
        now = TimeUnit.MINUTES.toMillis(30) - 1
        assertEquals("First", repository.fetchGeoInformation().blockingGet().c())
        assertEquals(1, server.requestCount)
        assertEquals("/geo", server.takeRequest().path)

        // At 1,800,000 ms the window has ended, so it closes at exactly thirty minutes and a
        // second request is made.
        now = TimeUnit.MINUTES.toMillis(30)
        assertEquals("Second", repository.fetchGeoInformation().blockingGet().c())
        assertEquals(2, server.requestCount)
    }
}
