/*
 * Checks that EventPropertiesEnricher turns a property map into a plain map. The entries under
 * "country", "where.region" and "where.isp" take the values of one geo API response, the plain
 * "section" value stays, and the client info is added under "client". Geo data reaches the
 * enricher over HTTP from MockWebServer through GeoIspRepository. The text-analysis provider only
 * ever returns an error Single. A failing geo call must drop those entries rather than fail the
 * whole result.
 */
package app.events3

import com.welredor.android.EventProperties
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.ClientInfo
import config.PassThroughErrors
import config.QuietLogger
import config.configProvider
import config.sdkApi
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class EventPropertiesEnricherTest {
    private val server = MockWebServer().apply { start() }
    private val client = ClientInfo("page", null)
    /**
     * JUnit builds a new instance for each test, so each test gets its own enricher and
     * repository. The repository's clock reads real time.
     */
    private val enricher = EventPropertiesEnricher(
        GeoIspRepository(sdkApi<EventApi>(server)) { System.currentTimeMillis() },
        WatsonInformationProvider { Single.error(AssertionError("no page url, so no text analysis")) },
        configProvider("{}"),
        PassThroughErrors(),
        QuietLogger()
    )
    private val properties = EventProperties.g(
        "section" to "sport",
        "country" to EventProperties.p(),
        "where" to EventProperties.g("region" to EventProperties.q(), "isp" to EventProperties.r())
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun geoPlaceholdersAreFilledFromTheGeoApiAndTheClientIsAttached() {
        server.enqueue(MockResponse().setBody("""{"country": "NZ", "region": "Otago", "isp": "Kiwi Net"}"""))

        val enriched = enricher.enrich(properties, client).blockingGet()

        // The enricher asks for geo data at /geo, and one queued response answers every geo entry.
        assertEquals("/geo", server.takeRequest().path)
        assertEquals(
            mapOf(
                "section" to "sport",
                "country" to "NZ",
                "where" to mapOf("region" to "Otago", "isp" to "Kiwi Net"),
                "client" to client
            ),
            enriched
        )
    }

    @Test
    fun placeholdersWhoseSourceFailsAreLeftOut() {
        server.enqueue(MockResponse().setResponseCode(500))

        val enriched = enricher.enrich(properties, client).blockingGet()

        // After a 500 from the geo endpoint, "country" disappears and "where" remains as an empty
        // map. Failed entries are removed from nested maps while the nested map itself is kept.
        assertEquals(mapOf("section" to "sport", "where" to emptyMap<String, Any>(), "client" to client), enriched)
    }
}
