package app.context

import android.net.Uri

/**
 * Records where the user is: the page's url, title and referrer and the id of the view tracked.
 */
interface ContextRecorder {
    fun setUrl(url: Uri?)

    fun setTitle(title: String?)

    fun setReferrer(referrer: Uri?)

    fun setViewId(viewId: String?)
}
