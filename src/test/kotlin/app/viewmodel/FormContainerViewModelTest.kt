/*
 * Drives a BaseListViewModel that FormViewModelFactory builds from a sign-up config, with
 * AddonRepository fetching that config from a MockWebServer. signUpModel fetches the config and
 * takes its request off the server, so the tests' takeRequest calls see only what the model sends
 * later. Each test queues responses in the order the model asks for them: first the submission's
 * answer, then, on success, a fresh config. A successful run clears the fill-in flag and stores
 * the member profile. A rejected run shows the server's message and fetches nothing more.
 */
package app.viewmodel

import android.os.Bundle
import android.os.Looper
import app.addon.AddonRepository
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.JsonParser
import config.awaitUntil
import form.FormType
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormContainerViewModelTest {
    private val server = MockWebServer()
    private lateinit var repository: AddonRepository
    private lateinit var prefs: AppPreferences

    /**
     * The fields' defaults are the answers submitted: "3/15" is sent as birthday_month 3 and
     * birthday_day 15, and the avatar field is left out of the body.
     */
    private val config = """{"isDataCollected":false,"data":[{"page":1,"title":"About you","next_page":{"type":"submit","display":"Done"},"fields":[
        {"field_name":"first_name","type":"text","question":"First name","default":"Ann"},
        {"field_name":"birthday","type":"date_picker","question":"Birthday","default":"3/15"},
        {"field_name":"subscription","type":"checkbox","question":"News","default":true},
        {"field_name":"avatar_url","type":"avatar","question":"Icon","default":"https://cdn.example/a.png"}]}]}"""

    @Before
    fun setUp() {
        server.start()
        prefs = AppPreferences.create(RuntimeEnvironment.getApplication())
        repository = AddonRepository(TalnoroApiClient(baseUrl = server.url("/").toString()), prefs, AppState())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun signUpModel(): BaseListViewModel {
        server.enqueue(MockResponse().setBody(config))
        val response = runBlocking { repository.fetchDataCollection() }.body()!!
        // Taking the config fetch off the server here keeps it out of the tests' own takeRequest
        // calls.
        server.takeRequest()
        val args = Bundle().apply {
            putSerializable("ARG_FORM_TYPE", FormType.SignUp)
            putSerializable("ARG_CONFIG", response)
        }
        return FormViewModelFactory(args, repository).create(BaseListViewModel::class.java)
    }

    private fun idleUntil(done: () -> Boolean) {
        // The main looper is idled on every poll so that values the model posts reach its LiveData
        // before done is checked.
        awaitUntil { shadowOf(Looper.getMainLooper()).idle(); done() }
    }

    @Test
    fun aCompletedSignUpIsSentAsTheServerReadsItAndEndsTheForm() {
        // The flag starts as true so the test can see the successful submission clear it.
        prefs.setNeedFillInForm(true)
        val model = signUpModel()
        assertEquals(listOf("About you"), model.items.value!!.map { it.title })
        server.enqueue(MockResponse().setBody("""{"error":false}"""))
        // The config fetched after the submission reports the data as collected.
        server.enqueue(MockResponse().setBody(config.replace("\"isDataCollected\":false", "\"isDataCollected\":true")))

        model.refreshData()
        // loading turning true is the last step of a successful submission.
        idleUntil { model.loading.value == true }

        val submit = server.takeRequest()
        assertEquals("POST /register/success", "${submit.method} ${submit.path}")
        val body = JsonParser.parseString(submit.body.readUtf8()).asJsonObject
        assertEquals(JsonParser.parseString("""{"first_name":"Ann","birthday_month":3,"birthday_day":15,"subscription":true}"""), body)
        // The second request is the config fetch that follows an accepted submission.
        assertEquals("/v1/data-collection-config", server.takeRequest().path)
        assertEquals(true, model.loading.value)
        assertFalse(prefs.isNeedFillInForm())
        assertEquals("Ann", prefs.getMemberProfile()!!.firstName)
    }

    @Test
    fun aRejectedSubmissionShowsTheServerMessageAndKeepsTheForm() {
        val model = signUpModel()
        server.enqueue(MockResponse().setBody("""{"error":true,"message":"Birthday is required"}"""))

        model.refreshData()
        idleUntil { model.errorMessage.value != null }

        assertEquals("Birthday is required", model.errorMessage.value)
        assertNotEquals(true, model.loading.value)
        // loadingState drops back to false after the rejection.
        assertEquals(false, model.loadingState.value)
        // the config fetch and the submission; no new config is fetched
        assertEquals(2, server.requestCount)
    }
}
