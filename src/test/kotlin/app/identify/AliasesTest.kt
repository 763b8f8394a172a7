/*
 * Takes aliases through their lifecycle with a real database and a MockWebServer. AliasStorage
 * stores them. AliasPublisher sends them with the current user id to the identify API and takes
 * the user id from the response. AliasExpiryTask deletes them once expired. The recorder captures
 * each publishIdentification call and the error reporter collects messages, so tests can check
 * both. Storage, publishing and recording share one Unconfined coroutine scope, and awaitUntil
 * polls for results that land later.
 */
package app.identify

import ad.tracking.AdTrackingRepository
import ad.tracking.EventPublished
import ad.tracking.EventTracked
import ad.tracking.Identification
import ad.tracking.ServerResponse
import ad.tracking.SuccessResponse
import app.data.AliasEntity
import app.data.Repository
import app.report.ErrorReporter
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.identify.api.IdentifyApi
import config.PassThroughErrors
import config.QuietAppLogger
import config.QuietLogger
import config.awaitUntil
import config.sdkApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tuple.KnownIdentity
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AliasesTest {
    private val server = MockWebServer().apply { start() }
    private val db = openSdkDatabase()
    private val dao = db.aliasDao()
    private val now = System.currentTimeMillis()
    /**
     * w returns the `now` captured when the test instance was built, so storage always sees the
     * same time.
     */
    private val clock = object : dm.a_2<Long> {
        override fun w(): Long = now
    }
    /**
     * Synchronized lists, since callbacks fill them while the test thread polls them.
     */
    private val published = Collections.synchronizedList(mutableListOf<Pair<String, ServerResponse>>())
    private val recorder = object : AdTrackingRepository {
        override suspend fun insertIdentification(tag: String, alias: String, priority: Int?, time: Date?, insertionResult: Identification.InsertionResult) {}
        override suspend fun insertEventList(events: List<EventPublished>) {}
        override suspend fun insertEventBatch(events: List<EventTracked>) {}
        override suspend fun publishIdentification(tag: String, alias: String, priority: Int?, serverResponse: ServerResponse) {
            published.add(tag to serverResponse)
        }
        override suspend fun attachCohorts(provider: String, cohorts: List<String>) {}
        override suspend fun updateCohorts(currentCohorts: List<String>) {}
    }
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val errors = Collections.synchronizedList(mutableListOf<String>())
    private val storage = AliasStorage.Companion.createAliasStorage(
        dao, ErrorReporter { message, _ -> errors.add(message) }, QuietLogger(), recorder, scope, clock
    )
    /**
     * The user starts as local-user, and UserIdRepository writes the server's id back into this
     * map.
     */
    private val stored = mutableMapOf<String, String?>("user" to "local-user")
    private val userIds = UserIdRepository(object : Repository<String> {
        override fun get(): String? = stored["user"]
        override fun read(): String? = stored["user"]
        override fun write(value: String) { stored["user"] = value }
    }, QuietLogger(), object : dm.a_2<String> { override fun w() = "generated" })
    private val publisher = AliasPublisher(sdkApi<IdentifyApi>(server), dao, userIds, PassThroughErrors(), QuietAppLogger, recorder, scope)

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun aliases() = offMain { dao.aliases().blockingFirst() }

    @Test
    fun aliasesAreStoredPublishedAsAnIdentifyCallAndDeletedWhenTheyExpire() {
        // The expiry is 300 ms after the fixed clock, so storage treats the alias as live. Real
        // time passes that point quickly, which lets the expiry task below, running on the real
        // clock, delete it.
        storage.storeAlias(KnownIdentity("ad-1"), "aaid", 1, Date(now + 300))
        awaitUntil { aliases().isNotEmpty() }

        server.enqueue(MockResponse().setBody("""{"userId":"server-user"}"""))
        // Publishing follows the stored aliases until disposed
        val publishing = publisher.publishAliases().subscribe()
        // Waits up to ten seconds for the identify request.
        val body = JSONObject(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
        awaitUntil { userIds.getUserId() == "server-user" && published.isNotEmpty() }
        publishing.dispose()
        // The request carries the id held before the response (local-user), and the repository
        // switches to server-user only afterwards.
        assertEquals("local-user", body.getString("userId"))
        assertEquals("ad-1", body.getJSONArray("aliases").getJSONObject(0).getString("identity"))
        assertEquals("server-user", userIds.getUserId())
        assertEquals(listOf("aaid" to SuccessResponse.INSTANCE), published)

        // Unlike storage, the expiry task reads real time, so the alias stored with a 300 ms lead
        // is already past its expiry.
        val expiry = AliasExpiryTask(dao, QuietLogger(), object : dm.a_2<Long> { override fun w() = System.currentTimeMillis() })
        val expiring = expiry.run().subscribe()
        awaitUntil { aliases().isEmpty() }
        expiring.dispose()
    }

    @Test
    fun anAliasPastItsExpiryIsNotStored() {
        // An older alias with the same tag already exists. Storing one that expires exactly at the
        // clock's time leaves no alias at all, and nothing is reported as an error.
        offMain { dao.insertAlias(AliasEntity("aaid", "old", null, null)) }
        storage.storeAlias(KnownIdentity("ad-1"), "aaid", null, Date(now))
        awaitUntil { aliases().isEmpty() }
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun priorityGroupsAreSentAsTheirPositionsWithoutPriorityLast() {
        // Priorities are 9, none, 5 and 5. Each is sent as the position of its group: both 5s
        // share position 0, 9 gets 1, and the alias without a priority comes last at 2.
        listOf(AliasEntity("a", "1", 9, null), AliasEntity("b", "2", null, null), AliasEntity("c", "3", 5, null), AliasEntity("d", "4", 5, null))
            .forEach { offMain { dao.insertAlias(it) } }
        server.enqueue(MockResponse().setBody("""{"userId":"server-user"}"""))
        // publishAliases runs off the main thread, and the test waits at most ten seconds for it.
        offMain { publisher.publishAliases().blockingAwait(10, TimeUnit.SECONDS) }

        val sent = JSONObject(server.takeRequest().body.readUtf8()).getJSONArray("aliases")
        val priorities = (0 until sent.length()).associate { sent.getJSONObject(it).getString("tag") to sent.getJSONObject(it).getInt("priority") }
        assertEquals(mapOf("c" to 0, "d" to 0, "a" to 1, "b" to 2), priorities)
    }
}
