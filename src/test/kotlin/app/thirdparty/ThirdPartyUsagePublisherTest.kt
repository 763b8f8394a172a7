/*
 * Drives the third-party usage publisher against a MockWebServer, a database from openSdkDatabase
 * and a connectivity source that reports Wi-Fi. Usages are stored with insertIfUnderLimit, and the
 * publisher is subscribed until a condition holds. The dispatcher records each body and picks the
 * status from its userId, so each test controls which usages are accepted, refused or failed.
 */
package app.thirdparty

import app.connectivity.ConnectivityStatusSource
import app.model.TpdUsage
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import config.PassThroughErrors
import config.QuietAppLogger
import config.awaitUntil
import config.sdkApi
import io.reactivex.Observable
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ThirdPartyUsagePublisherTest {
    private val server = MockWebServer()
    private val db = openSdkDatabase()
    private val dao = db.tpdUsageDao()
    private val bodies = Collections.synchronizedList(mutableListOf<JSONObject>())
    /**
     * Emits Wi-Fi once, so the publisher sees a connection from the start.
     */
    private val connected = object : ConnectivityStatusSource {
        override fun observe() = Observable.just(ConnectivityStatusSource.ConnectionState.WIFI)
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun answer(code: (String?) -> Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                bodies.add(body)
                // The status is chosen from the userId in the body, since each request carries one
                // usage.
                return MockResponse().setResponseCode(code(body.optString("userId")))
            }
        }
        server.start()
    }

    /**
     * Each usage holds one segment under a single provider key, with the same date.
     */
    private fun usage(userId: String, segment: String) =
        TpdUsage(0, Date(1_000), userId, mapOf("xandr" to mapOf("segments" to listOf(segment))))

    private fun stored() = offMain { dao.observeAll().blockingFirst() }.map { it.userId }

    /**
     * Subscribes, waits for done and disposes, so no publishing continues into the assertions that
     * follow.
     */
    private fun publishUntil(done: () -> Boolean) {
        val publishing = ThirdPartyUsagePublisher(sdkApi<ThirdPartyDataApi>(server), dao, connected, PassThroughErrors(), QuietAppLogger)
            .publish().subscribe()
        awaitUntil(done)
        publishing.dispose()
    }

    @Test
    fun countedUsagesArePublishedAndRemoved() {
        answer { 204 }
        // With a limit of 2, the first insert returns one row, the same user and segment again
        // return none, u2 fills the second slot, and u3 is turned away because two are already
        // stored.
        assertEquals(1, offMain { dao.insertIfUnderLimit(2, usage("u1", "s1")) }.size)
        assertEquals(0, offMain { dao.insertIfUnderLimit(2, usage("u1", "s1")) }.size)
        offMain { dao.insertIfUnderLimit(2, usage("u2", "s2")) }
        assertEquals(0, offMain { dao.insertIfUnderLimit(2, usage("u3", "s3")) }.size)

        publishUntil { stored().isEmpty() }

        val first = bodies.first { it.getString("userId") == "u1" }
        assertEquals("s1", first.getJSONObject("tpdSegments").getJSONObject("xandr").getJSONArray("segments").getString(0))
        // Only the two stored usages are sent; u3 never reached the database.
        assertEquals(setOf("u1", "u2"), bodies.map { it.getString("userId") }.toSet())
    }

    @Test
    fun aRefusedUsageIsDroppedAndAFailedOneKept() {
        // 400 refuses the usage and 503 fails it.
        answer { userId -> if (userId == "refused") 400 else 503 }
        offMain { dao.insertIfUnderLimit(5, usage("refused", "s1")) }
        offMain { dao.insertIfUnderLimit(5, usage("failed", "s2")) }

        publishUntil { bodies.size >= 2 && stored() == listOf("failed") }
        // After another 200 ms the check is repeated, so the failed usage must still be stored.
        Thread.sleep(200)
        assertEquals(listOf("failed"), stored())
    }
}
