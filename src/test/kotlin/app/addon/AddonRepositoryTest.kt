/*
 * Checks AddonRepository against a MockWebServer. Submitting a detail form must post the form's
 * JSON as the request body and read back the reply's error flag. The fetched data collection
 * config, once assigned to configStore, must be the very instance AppState exposes as addonInfo.
 */
package app.addon

import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddonRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun signUpFormIsSentAndTheNewConfigKept() = runBlocking {
        server.start()
        val state = AppState()
        val repository = AddonRepository(TalnoroApiClient(baseUrl = server.url("/").toString()),
            AppPreferences.create(RuntimeEnvironment.getApplication()), state)

        server.enqueue(MockResponse().setBody("""{"error":false}"""))
        val form = JsonObject().apply { addProperty("birthday_month", "5") }
        // Retrofit's body() is null for a non-2xx response, so the !! also fails the test on an
        // error status.
        val submitted = repository.submitDetailForm(form).body()!!
        val request = server.takeRequest()
        assertEquals("POST /register/success", "${request.method} ${request.path}")
        assertEquals("""{"birthday_month":"5"}""", request.body.readUtf8())
        assertEquals(false, submitted.error)

        server.enqueue(MockResponse().setBody("""{"isDataCollected":true,"data":[]}"""))
        val config = repository.fetchDataCollection().body()
        // The assignment is the only step between the fetch and the check; assertSame shows
        // AppState holds this exact instance.
        repository.configStore.value = config
        assertEquals("/v1/data-collection-config", server.takeRequest().path)
        assertSame(config, state.addonInfo)
    }
}
