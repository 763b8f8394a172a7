/*
 * Keeps a context and tracker for ads; construction passes the context to o_2.a, and
 * attachToActivity forwards only an Activity context to adController.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.tracking.WelredorTracker
import ra.o_2
import sa.b_2

internal class AdsController(
    private var context: Context,
    private var loggingManagerHelper: WelredorTracker
) {

    companion object

    private var adController: b_2? = null
    private var adUnit: String = ""

    init {
        o_2.a(context) { }
    }

    fun attachToActivity() {
        // Does nothing when the context is not an Activity.
        val activity = context as? Activity ?: return
        adController?.e(activity)
    }
}
