/*
 * Checks ScriptFetcher against a MockWebServer through a small Retrofit interface that fetches a
 * workspace's script as a plain string. The fetcher reads and writes its script through an
 * in-memory Repository. runSync triggers the fetch, and scriptStream carries the result. The
 * expected result is the trimmed body, which is stored as well. When the fetch fails, the trimmed
 * stored script is used instead.
 */
package app.engine.sync

import app.data.Repository
import config.PassThroughErrors
import config.awaitUntil
import config.configProvider
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

class ScriptFetcherTest {
    /**
     * The scalars converter returns the body as a raw string; the workspace id fills the path,
     * giving /scripts/ws-1.json for "ws-1".
     */
    interface Scripts {
        @GET("scripts/{workspace}.json")
        fun script(@Path("workspace") workspaceId: String): Single<String>
    }

    /**
     * get and read both return the same in-memory value, and write replaces it, so tests can
     * preset and inspect what the fetcher stores.
     */
    private class Stored(var value: String?) : Repository<String> {
        override fun get(): String? = value
        override fun read(): String? = value
        override fun write(value: String) { this.value = value }
    }

    /**
     * The server starts as soon as the test instance is built, because the Retrofit base URL needs
     * its address.
     */
    private val server = MockWebServer().apply { start() }
    private val api = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Scripts::class.java)
    private val stored = Stored(null)
    // Made when first used: it reads the stored script when it is made
    private val fetcher by lazy { ScriptFetcher("ws-1", stored, configProvider("{}"), PassThroughErrors()) { api.script(it) } }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Subscribes to scriptStream before starting the sync so the first script is not missed. It
     * waits for one value, then disposes the sync in finally, so it is stopped even if the wait
     * fails.
     */
    private fun firstScript(): String {
        val scripts = fetcher.scriptStream.test()
        val run = fetcher.runSync().subscribe()
        try {
            awaitUntil { scripts.valueCount() > 0 }
        } finally {
            run.dispose()
        }
        return scripts.values().first()
    }

    @Test
    fun theWorkspacesScriptIsFetchedTrimmedStoredAndHandedOn() {
        // Leading spaces and the trailing newline are expected to be trimmed from both the emitted
        // and the stored script.
        server.enqueue(MockResponse().setBody("  {\"queries\": {}}\n"))

        assertEquals("{\"queries\": {}}", firstScript())
        assertEquals("/scripts/ws-1.json", server.takeRequest().path)
        assertEquals("{\"queries\": {}}", stored.value)
    }

    @Test
    fun theStoredScriptIsHandedOnWhenTheFetchFails() {
        stored.value = "{\"queries\": {\"q1\": true}}\n"
        // The 500 makes the fetch fail; the stored value's trailing newline is expected to be gone
        // from what is emitted.
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals("{\"queries\": {\"q1\": true}}", firstScript())
    }
}
