/*
 * Checks that a 401 from the content client, when handled by UnauthorizedHandler.INSTANCE through
 * AccountDeletionInterceptor, emits a logout reason on the shared AppEvents stream. The test uses
 * a MockWebServer started and shut down around it.
 */
package app.di

import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import com.pb.editorial.login.LoginActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The content client as the app's graph builds it: a 401 reaches the unauthorized handler, which
 * asks the app to log the user out.
 */
@RunWith(RobolectricTestRunner::class)
class UnauthorizedHandlerTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun unauthorizedResponsePostsLogoutReason() = runBlocking<Unit> {
        val client = TalnoroApiClient(baseUrl = server.url("/").toString(),
            interceptors = listOf(AccountDeletionInterceptor(UnauthorizedHandler.INSTANCE)))
        // Subscribes before the call so the emission caused by the 401 is captured; test() returns
        // an observer that records values.
        val reasons = AppEvents.getInstance().logoutReason.test()
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Expired JWT Token"}"""))
        client.renewJwt()
        // Exactly one value is expected, and the reason for an expired token is UserAction.
        reasons.assertValue(LoginActivity.LoginReason.UserAction)
    }
}
