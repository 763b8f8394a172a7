/*
 * Forwards analytics calls to a Welredor client that exists only while tracking consent is
 * granted. updateConsent creates it through initWelredor, which also copies the app name, version
 * and build number into the shared userProperties map. logScreen merges LogEvent pairs into that
 * map, and logEcommerceEvent starts a page tracker whose properties carry a copy of the map.
 * logEvent emits onto the current page tracker, while start and reset pause, close or flush it.
 * Events logged before any page is tracked, or while welredor is null, go nowhere.
 */
package app.welredor

import android.content.Context
import app.analytics.LoggingProvider
import app.engagement.PausableEventSink
import tg.ResourceIds
import com.welredor.android.Alias
import com.welredor.android.EventProperties
import com.welredor.android.Welredor
import app.logging.AppLogger
import app.util.AppInfo
import app.util.UrlUtils
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.UUID

object WelredorTracker: LoggingProvider() {
    /**
     * Insertion-ordered map written by logScreen and registerDefaultProperties and read by
     * buildEventProperties; it starts with adblocker set to false, so that key is present before
     * any screen is logged.
     */
    private var userProperties = linkedMapOf<String, Any?>(
        UserPropertyKeys.adBlockerKey to false)
    private var appBuildNumber : Int = 0
    private var appName : String = ""
    private var appVersion : String = ""
    /**
     * Holds the sink returned by the latest trackPage call; it stays null until then, or becomes
     * null if welredor was null at that moment.
     */
    private var pageTracker: PausableEventSink? = null
    var welredor: Welredor? = null
        private set

    fun initWelredor(context: Context) {
        welredor = Welredor(
            context,
            // workspace id
            UUID.fromString("00000000-0000-0000-0000-000000000000"),
            // API key
            UUID.fromString("00000000-0000-0000-0000-000000000001")
        )

        // These three fields must be set before registerDefaultProperties runs, because it copies
        // their current values; otherwise the map would get "", 0 and "".
        appName = context.getString(ResourceIds.resourceId)
        appVersion = AppInfo.versionName(context)
        appBuildNumber = AppInfo.buildNumber(context)

        registerDefaultProperties()
        welredor?.setDeveloperMode(false)
    }

    override fun initialize(context: Context) {
    }

    override fun updateConsent(context: Context, essential: Boolean, tracking: Boolean, marketing: Boolean) {
        if (tracking) {
            // This guard stops repeated grants from replacing a live client and registering the
            // defaults again.
            if (this.welredor == null) {
                initWelredor(context)
            }
        } else {
            // Dropping the instance makes every later welredor?. call a no-op until tracking
            // consent is granted again.
            welredor?.close()
            welredor = null
        }
    }

    override fun start() {
        pageTracker?.pause()
        pageTracker?.close()
    }

    override fun reset() {
        pageTracker?.flush()
    }

    override fun setUserProperty(name: String?, value: String?) {
        name?.let {
            // Only the name becomes the identity alias; the value argument is not used.
            val alias = Alias.d("hbuid", it, 0)
            welredor?.setIdentity(listOf(alias))
            welredor?.currentUserId()
        }
    }

    override fun logScreen(para: List<*>) {
        (para.firstOrNull { it is LogEvent } as? LogEvent)?.let {
            // A later pair overwrites an earlier value for the same key; a null value is stored
            // here and then skipped when the page properties are built.
            for (pairs in it.properties()) {
                val key = pairs.first
                val value = pairs.second
                userProperties[key] = value
            }
        }
    }

    override fun logEvent(para: List<*>) {
        (para.firstOrNull { it is IdentifyEvent } as? IdentifyEvent)?.let {
            val eventName = it.name()
            pageTracker?.emit(eventName, it.properties())
        }
    }

    override fun logEcommerceEvent(para: List<*>) {
        (para.firstOrNull { it is WelredorPageTrackerParam } as? WelredorPageTrackerParam)?.let {
            val currentUrl = it.url
            val currentTitle = it.title
            AppLogger.log("Welredor pageTracker current url: $currentUrl referreUrl: ${it.referrerUrl}")
            // The fixed page properties come first and the parameter's own properties follow, so
            // the tracker gets both the map data and the per-page data.
            pageTracker = welredor?.trackPage(
                EventProperties.g(*buildPageProperties().apply { addAll(it.welredorProperties) }.toTypedArray()),
                currentTitle,
                UrlUtils.cleanUrl(currentUrl),
                UrlUtils.cleanUrl(it.referrerUrl)
            )
        }
    }

    private fun buildPageProperties(): MutableList<Pair<String, Any?>> {
        return mutableListOf<Pair<String, Any?>>().apply {
            add("isp_info" to EventProperties.r())
            add("geo_info" to EventProperties.p())
            add("classifications_watson" to EventProperties.g(
                "categories" to EventProperties.n(),
                "keywords" to EventProperties.m()
            ))
            // The user entry is built at call time, so it holds userProperties as they are at this
            // moment.
            add("user" to buildEventProperties())
        }
    }

    private fun buildEventProperties(): EventProperties {
        // Null values are dropped, user_created is reformatted, and any other value passes through
        // unchanged. For example, an unparseable user_created becomes "".
        return EventProperties.g(*userProperties.mapNotNull { (key, value) ->
            when {
                value == null -> null
                key == UserPropertyKeys.userCreatedKey -> key to ((value as String).formatDate() ?: "")
                else -> key to value
            }
        }.toTypedArray())
    }

    // Converts an ISO-8601 timestamp to Hong Kong time; null if it cannot be parsed
    fun String.formatDate(): String? {
        // The input offset is read while parsing, and the same instant is then written out in the
        // output time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        val welredorDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").apply {
            timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
        }
        return try {
            welredorDateFormat.format(simpleDateFormat.parse(this)).also {
                AppLogger.log("welredor date input date: $this and output: $it")
            }
        } catch (e: Exception) {
            // A parse failure is caught here and turned into null, which the caller replaces with
            // an empty string.
            e.printStackTrace()
            null
        }
    }

    private fun registerDefaultProperties() {
        // Putting an existing key replaces its value but keeps its original position in the linked
        // map.
        userProperties[UserPropertyKeys.appNameKey] = appName
        userProperties[UserPropertyKeys.appBuildNumberKey] = appBuildNumber
        userProperties[UserPropertyKeys.appVersionKey] = appVersion
    }
}
