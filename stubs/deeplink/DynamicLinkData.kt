// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks.getDynamicLink and its
// PendingDynamicLinkData), which no registry serves: no link service is here, so the lookup answers
// as the SDK does for a launch without a dynamic link, with no data.
package deeplink

import android.app.Activity
import android.net.Uri

class DynamicLinkData(val link: Uri?) {
    companion object {
        /** Looks up the dynamic link the activity was launched with and hands it to the callback. */
        @JvmStatic
        fun retrieve(activity: Activity, callback: (DynamicLinkData?) -> Unit) {
            callback(null)
        }
    }
}
