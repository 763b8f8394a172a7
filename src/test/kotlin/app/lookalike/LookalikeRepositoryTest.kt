/*
 * Tests LookalikeRepositoryImpl's run task. It fetches workspace ws1's lookalike data from the
 * API, writes it to the Repository and emits it on lookalikeData. When the fetch fails, it emits
 * the stored value instead. Sessions come from an Observable that never emits, and the Repository
 * is a single nullable field.
 */
package app.lookalike

import app.data.Repository
import app.events3.SessionProvider
import app.events3.UserIdAndSessionId
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi
import config.PassThroughErrors
import config.sdkApi
import io.reactivex.Observable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LookalikeRepositoryTest {
    private val server = MockWebServer().apply { start() }
    private var cached: LookalikeData? = null
    private val repository = object : Repository<LookalikeData> {
        override fun get(): LookalikeData? = cached
        override fun read(): String? = null
        override fun write(value: LookalikeData) { cached = value }
    }
    private val sessions = object : SessionProvider {
        override fun getSession(): Observable<UserIdAndSessionId> = Observable.never()
    }
    private val task = LookalikeRepositoryImpl("ws1", sdkApi<LookalikeDataApi>(server), sessions, repository, PassThroughErrors())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun lookalikeDataIsFetchedStoredAndPassedOn() {
        server.enqueue(MockResponse().setBody("""{"lookalikes":[{"id":"m1"}]}"""))
        // lookalikeData is subscribed before run starts, so the first emission is caught.
        val updates = task.lookalikeData().test()

        val running = task.run().subscribe()
        // awaitCount waits up to RxJava's default timeout for the first value.
        updates.awaitCount(1)
        running.dispose()

        assertEquals("/workspaces/ws1/lookalikes", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("m1", updates.values().single().lookalikes.single()["id"])
        // The emitted value is the same object the repository wrote to the store.
        assertEquals(updates.values().single(), cached)
    }

    @Test
    fun aFailedFetchFallsBackToTheStoredData() {
        val stored = LookalikeData(listOf(mapOf("id" to "old")))
        cached = stored
        // The API answers with a 500, so the fetch fails.
        server.enqueue(MockResponse().setResponseCode(500))
        val updates = task.lookalikeData().test()

        val running = task.run().subscribe()
        updates.awaitCount(1)
        running.dispose()

        // Exactly one value is emitted, and it is the stored data.
        assertEquals(listOf(stored), updates.values())
    }
}
