/*
 * Exercises TalnoroApiClient against a MockWebServer with only an AccountDeletionInterceptor
 * installed, whose callback counts unauthorized responses. Each test queues one canned response
 * and makes one call. It then checks both what the client returns and how often the callback ran.
 * The cases cover a readable success, a 401, an unparseable status line and a dropped connection;
 * the last two are expected to come back as responses rather than thrown exceptions.
 */
package app.di

import app.talnoro.api.TalnoroApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The content client as the app builds it outside the state build: with the account-deletion
 * interceptor.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeletionInterceptorTest {
    private lateinit var server: MockWebServer
    private lateinit var client: TalnoroApiClient
    /**
     * Incremented by the interceptor's callback; a test expects 1 only after a 401, and 0
     * everywhere else.
     */
    private var unauthorized = 0

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        // A fresh server and client for each test, so queued responses and the counter never carry
        // over between tests.
        client = TalnoroApiClient(baseUrl = server.url("/").toString(),
            interceptors = listOf(AccountDeletionInterceptor { unauthorized++ }))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun successfulResponseStillReadable() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"is_user_logged_in":true,"token":"jwt-2"}"""))
        val response = client.renewJwt()
        assertEquals("jwt-2", response.body()!!.token)
        assertEquals(0, unauthorized)
    }

    @Test
    fun unauthorizedResponseNotifies() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Expired JWT Token"}"""))
        val response = client.renewJwt()
        assertEquals(401, response.code())
        assertEquals(1, unauthorized)
    }

    @Test
    fun malformedResponseBecomesProtocolErrorResponse() = runBlocking {
        // A status line with a non-numeric code cannot be parsed; the client is expected to return
        // code 111 with the message "ProtocolException" instead of throwing.
        server.enqueue(MockResponse().setStatus("HTTP/1.1 abc Broken"))
        val response = client.getBookmarkAll()
        assertEquals(111, response.code())
        assertEquals("ProtocolException", response.message())
        assertEquals(0, unauthorized)
    }

    @Test
    fun networkFailureBecomesErrorResponse() = runBlocking {
        // Dropping the connection before any bytes are sent causes an I/O failure; the error body
        // is expected to start with a java.io class name in braces.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val response = client.getBookmarkAll()
        assertEquals(111, response.code())
        assertTrue(response.errorBody()!!.string().startsWith("{java.io."))
        assertEquals(0, unauthorized)
    }
}
