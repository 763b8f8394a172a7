package com.welredor.android

import android.content.Context
import android.net.Uri
import app.dependencies.Sdk
import app.engagement.EventStream
import app.engagement.PausableEventSink
import app.engagement.SessionState
import app.engine.sync.EngineException
import app.engine.sync.EngineFactory
import app.engine.sync.ScriptEngine
import app.logging.Logger
import app.metrics.WebBridgeCommand
import com.welredor.android.aaid.AaidAliasProvider
import com.welredor.android.engine.model.Environment
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.util.UUID
import kotlin.random.Random

/**
 * The SDK's public entry: builds the SDK for one workspace and API key and hands each call on to
 * it. The SDK's servers are [baseUrl] (API) and [cdnBaseUrl] (configuration); the three-argument
 * constructor takes them from [Companion.defaultBaseUrl] and [Companion.defaultCdnBaseUrl].
 */
class Welredor(
    context: Context,
    workspaceId: UUID,
    apiKey: UUID,
    baseUrl: String,
    cdnBaseUrl: String
) : SessionState, Closeable {

    constructor(context: Context, workspaceId: UUID, apiKey: UUID) :
        this(context, workspaceId, apiKey, defaultBaseUrl, defaultCdnBaseUrl)

    private val sdk = Sdk(
        context.applicationContext,
        workspaceId.toString(),
        apiKey.toString(),
        listOf(AaidAliasProvider(context.applicationContext)),
        baseUrl,
        cdnBaseUrl,
        { NoScriptEngineFactory },
        POLL_INTERVAL_MILLIS,
        false,
        { maxMillis -> if (maxMillis > 0) Random.nextLong(maxMillis + 1) else 0L }
    )

    /** Developer mode logs the SDK's work at debug level. */
    fun setDeveloperMode(enabled: Boolean) = sdk.setLogLevel(enabled)

    fun setIdentity(aliases: List<Alias>) = sdk.registerIdentities(aliases)

    fun identify(identity: String) = sdk.identify(identity)

    fun trackPage(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): PausableEventSink =
        sdk.trackPage(properties, title, url, referrer)

    fun trackMedia(durationMs: Long, properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): EventStream =
        sdk.trackMedia(durationMs, properties, title, url, referrer)

    val currentSegments: List<Int>
        get() = sdk.currentSegments

    val currentCohorts: List<String>
        get() = sdk.currentCohorts

    override fun currentUserId(): String = sdk.currentUserId()

    override fun getCurrentActivations(): Map<String, List<String>> = sdk.getCurrentActivations()

    override fun sessionId(): String? = sdk.sessionId()

    override fun workspaceId(): String = sdk.workspaceId()

    override fun viewId(): String? = sdk.viewId()

    override fun recordGamTargeting(list: List<String>) = sdk.recordGamTargeting(list)

    override fun logger(): Logger = sdk.logger()

    override fun <T> trackApiCall(publish: WebBridgeCommand, block: () -> T): T = sdk.trackApiCall(publish, block)

    /** Shuts the SDK down: its loops, its schedulers' work and its page and media tracking. */
    override fun close() = sdk.close()

    /**
     * The tree has no script engine (the SDK's scripts need a JavaScript runtime), so segments
     * come from the query engine and a script engine can't be made.
     */
    private object NoScriptEngineFactory : EngineFactory {
        override fun createEngine(eventsPerMinute: Int): ScriptEngine =
            throw EngineException("createEngine", UnsupportedOperationException("No script engine"))

        override fun getEnvironmentProvider(): () -> Environment =
            { throw EngineException("environment", UnsupportedOperationException("No script engine")) }

        override fun getScheduler(): Scheduler = Schedulers.computation()
    }

    companion object {
        private const val POLL_INTERVAL_MILLIS = 60_000L

        /** The SDK's API server, for instances built with the three-argument constructor. */
        @JvmStatic
        var defaultBaseUrl: String = "https://api.welredor.example/"

        /** The SDK's configuration CDN, for instances built with the three-argument constructor. */
        @JvmStatic
        var defaultCdnBaseUrl: String = "https://cdn.welredor.example/"
    }
}
