/*
 * Holds one shared ad request, built with Welredor targeting from the tracker when it has an
 * instance. initialize must run before getInstance, and the constructor builds a request at once;
 * each later call to buildAdRequest replaces adRequest and records the time in lastUpdated.
 */
package app.ads

import app.tracking.WelredorTracker
import com.welredor.android.ads.AdManagerAdRequestUtils
import java.util.Date
import sa.a_2

internal class AdRequestManager private constructor(
    private val loggingManager: WelredorTracker
) {

    companion object {
        lateinit var sharedInstance: AdRequestManager

        /**
         * Throws UninitializedPropertyAccessException if initialize has not been called yet.
         */
        fun getInstance(): AdRequestManager = sharedInstance

        fun initialize(loggingManagerHelper: WelredorTracker) {
            sharedInstance = AdRequestManager(loggingManagerHelper)
        }
    }

    lateinit var adRequest: a_2
        private set
    private var lastUpdated: Date? = null
    private var building = false

    init {
        buildAdRequest()
    }

    fun buildAdRequest() {
        if (building) return
        synchronized(this) {
            building = true
            val requestBuilder = a_2.a_3()

            // Welredor targeting
            loggingManager.welredor?.let { welredor ->
                AdManagerAdRequestUtils.addWelredorTargeting(requestBuilder, welredor)
            }
            // Without a Welredor instance, the request carries no Welredor targeting.
            adRequest = requestBuilder.d()
            lastUpdated = Date()
            building = false
        }
    }
}
