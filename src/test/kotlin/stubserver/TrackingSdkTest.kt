/*
 * Runs the app's tracking SDK, as MainApplication builds it, against the stub server. Each test
 * starts the server through startForApp, calls consent() before any tracking so that the SDK
 * exists and has a user id, drives the SDK through AnalyticsManager, and then polls what the
 * server recorded (events, errors, aliasOwners, metrics, thirdPartyUsage, states) with awaitUntil.
 * Every such read goes through stub, under the server object's monitor. tearDown withdraws consent
 * before it stops the server.
 */
package stubserver

import ads.AdvertView
import ads.SmallAdSize
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.analytics.AnalyticsManager
import app.dependencies.WelredorProviders
import app.model.TpdUsage
import app.util.AppPreferences
import app.util.ArticleEventsKt.buildArticleEvents
import app.welredor.WelredorPageTrackerParam
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pb.editorial.MainApplication
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.welredor.android.Welredor
import com.welredor.android.common.room.offMain
import config.awaitUntil
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.startForApp
import java.util.Date

/** The tracking SDK as the app builds it (consent through the app's OneTrust manager), on the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TrackingSdkTest {
    /**
     * A new server for each test, because JUnit makes a new instance of the class for each test
     * method.
     */
    private val server = StubServer()
    /**
     * Carries the STUB_HOST host and the port that the server was given; get and the login post
     * resolve their paths against it.
     */
    private lateinit var url: HttpUrl
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        // With the default termsAccepted = true, the terms revision is already accepted, so no
        // terms screen gets involved.
        url = server.startForApp()
        app = RuntimeEnvironment.getApplication() as MainApplication
    }

    @After
    fun tearDown() {
        // Withdrawn consent closes the SDK, whose work would otherwise outlive the test
        AnalyticsManager.INSTANCE.updateConsent(app, false, false, false)
        server.stop()
    }

    /** Performance and advertising cookies given, and ad personalization allowed as the phone's ad id settings say. */
    private fun consent(): Welredor {
        // apply() writes to disk later but changes the in-memory preferences at once, so the
        // refresh below already reads both categories as 1.
        app.getSharedPreferences("OTStandInConsent", Context.MODE_PRIVATE).edit().putInt("C0002", 1).putInt("C0004", 1).apply()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_advertising_id", "ad-1")
            .putBoolean("key_advertising_allow_ad_personalization_signals", true).apply()
        app.onetrustManager.refreshPerformanceCookies()
        // The SDK instance must exist once consent is refreshed; a null fails here. Waiting for a
        // non-empty user id keeps the later userId comparisons from racing the SDK's start.
        val welredor = app.managerHelper.welredor!!
        awaitUntil { welredor.currentUserId().isNotEmpty() }
        return welredor
    }

    /**
     * A path with a leading slash replaces the URL's whole path, so "/api/wp/v2/posts/102" becomes
     * the post on the stub host and port; a missing body fails at body!!.
     */
    private fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(url.resolve(path)!!).build()).execute().body!!.string()

    /** Tracks a page view as the article page does. */
    private fun view(title: String, link: String, properties: List<Pair<String, Any>>) {
        // Every view in this class runs through this start, log, reset sequence, and each article
        // view and the error test depend on it.
        AnalyticsManager.INSTANCE.start()
        AnalyticsManager.INSTANCE.logEcommerceEvent(WelredorPageTrackerParam(title, link, null, properties))
        AnalyticsManager.INSTANCE.reset()
    }

    private fun viewArticle(id: Int) {
        // The date pattern has no zone part, so the server's article timestamps must come without
        // an offset to parse. A null rendered title becomes an empty title.
        val article = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
            .fromJson(get("/api/wp/v2/posts/$id"), TalnoroArticleResponse::class.java)
        view(article.title.rendered ?: "", article.link, buildArticleEvents(article, "article"))
    }

    /**
     * The block runs with the server as receiver. Only its result leaves the lock, so callers
     * filter or copy inside the block (filter and toMap both build new collections).
     */
    private fun <T> stub(read: StubServer.() -> T): T = synchronized(server) { server.read() }

    /**
     * Keeps only the events whose "name" is page_view; every other event kind is left out.
     */
    private fun pageViews() = stub { events.filter { it["name"].asString == "page_view" } }

    /**
     * Reads properties.article.id from each page view, so viewing posts 102 and 103 yields both
     * ids in the order the server stored them.
     */
    private fun viewedArticles() = pageViews().map { it["properties"].asJsonObject["article"].asJsonObject["id"].asInt }

    @Test
    fun twoArticleViewsArePublishedAndTheirSegmentIsSentByStateSync() {
        val welredor = consent()
        viewArticle(102)
        viewArticle(103)

        // containsAll ignores order and extra entries, so retried or repeated views still satisfy
        // the wait.
        awaitUntil { viewedArticles().containsAll(listOf(102, 103)) }
        // Every page view must carry this SDK's user and session ids and have "design" as its
        // first category. That category is what the segment check below relies on.
        for (event in pageViews()) {
            assertEquals(welredor.currentUserId(), event["userId"].asString)
            assertEquals(welredor.sessionId(), event["sessionId"].asString)
            assertEquals("design", event["properties"].asJsonObject["article"].asJsonObject["categories"].asJsonArray[0].asString)
        }
        // The stub's query document: two views of design articles make segment 201
        awaitUntil { welredor.currentSegments == listOf(201) }
        // Only the text form of the user's stored state is checked, for segment 201 under
        // design_readers.
        awaitUntil { stub { states[welredor.currentUserId()] }.toString().contains("\"201\":{\"design_readers\"") }
    }

    @Test
    fun theArticleAdCarriesTheSegment() {
        val welredor = consent()
        viewArticle(102)
        viewArticle(103)
        // The segment reaches the ad layer as the string "201" under the "dfp" activation key. The
        // ad request below must carry that same value.
        awaitUntil { welredor.getCurrentActivations()["dfp"] == listOf("201") }

        var adView: AdManagerAdView? = null
        // The callback captures the ad view and sets its size as soon as the view is created.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AdvertView("/article", welredorTracker = app.managerHelper, onAdViewCreated = { adView = it; it.setAdSizes(SmallAdSize) })
        }
        // Idling the main looper runs the composition, so adView is set by the next line.
        shadowOf(Looper.getMainLooper()).idle()
        // The custom targeting key "welredor" holds the segment from the activations above, which
        // shows that it flowed into the ad request.
        assertEquals("201", adView!!.lastRequest.customTargeting.getString("welredor"))
    }

    @Test
    fun anSdkErrorIsStoredAndPublished() {
        consent()
        // A page that the text-analysis service does not know
        view("Elsewhere", "https://site.example/elsewhere", emptyList())
        awaitUntil { stub { errors.any { it["errorMessage"].asString == "Unable to enrich from source Watson" } } }
    }

    @Test
    fun theUsersAliasIsIdentifiedAfterSignInAndNoneBefore() {
        val welredor = consent()
        // The session is logged once before any sign-in, and after the view of 102 the aliasOwners
        // entries are expected to stay empty.
        app.managerHelper.logSession(app, true)
        viewArticle(102)
        awaitUntil { 102 in viewedArticles() }

        // The stub's /login_check takes these underscore-prefixed field names; the answer is
        // parsed as the app's LoginResponse.
        val login = """{"_username": "amy@mail.test", "_password": "amy-pass-1"}"""
        val answer = OkHttpClient().newCall(Request.Builder().url(url.resolve("/login_check")!!)
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        AppPreferences.getInstance(app).saveSession(Gson().fromJson(answer, LoginResponse::class.java))
        app.managerHelper.logSession(app, true)

        awaitUntil { stub { aliasOwners.isNotEmpty() } }
        // Exactly one alias was recorded, hbuid:1, owned by the SDK's current user id; toMap
        // copies it under the lock.
        assertEquals(mapOf("hbuid:1" to welredor.currentUserId()), stub { aliasOwners.toMap() })
    }

    @Test
    fun aTrimClosesTheSdksWorkAndTheForegroundReopensIt() {
        consent()
        viewArticle(102)
        awaitUntil { 102 in viewedArticles() }

        // The UI-hidden trim level is the one that closes the SDK's work here.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Stored, but the identify waits for the SDK's work
        AnalyticsManager.INSTANCE.setUserProperty("7", "")
        // The fixed three-second wait only shows that the identify for "7" was not sent within
        // that time.
        Thread.sleep(3_000)
        assertFalse(stub { aliasOwners.containsKey("hbuid:7") })

        // A new view brings the SDK's work back, and then the pending identify and the page view
        // for 103 both arrive.
        viewArticle(103)
        awaitUntil { stub { aliasOwners.containsKey("hbuid:7") } && 103 in viewedArticles() }
    }

    @Test
    fun metricsArriveAfterTheirDelay() {
        val welredor = consent()
        viewArticle(102)
        awaitUntil { stub { metrics.isNotEmpty() } }
        // The first stored metric must carry the SDK's current user id.
        assertEquals(welredor.currentUserId(), stub { metrics[0]["userId"].asString })
    }

    @Test
    fun thirdPartyUsageStoredOnAnEarlierRunIsPublished() {
        // Seeds the SDK's "welredor" database with one usage row for "user-0" before consent.
        // offMain keeps the insert off the main thread, where Room refuses queries by default. The
        // database is closed so that the SDK opens it itself.
        val db = WelredorProviders.provideDatabase(app, "welredor")
        offMain { db.tpdUsageDao().insertIfUnderLimit(10, TpdUsage(0, Date(), "user-0", mapOf("xandr" to mapOf("segments" to listOf("s1"))))) }
        db.close()

        consent()
        // The row written before the SDK started must reach the server once consent starts the
        // SDK.
        awaitUntil { stub { thirdPartyUsage.any { it["userId"].asString == "user-0" } } }
    }
}
