package app.context

import android.net.Uri
import app.data.UserAgentProvider

/**
 * Holds what the recorder is told and gives it back as the client context of the SDK's events,
 * with the User-Agent and platform.
 */
class ClientContextProviderImpl(
    private val userAgentProvider: UserAgentProvider,
    private val platformProvider: PlatformProvider
) : ClientContextProvider, ContextRecorder {
    @Volatile private var url: Uri? = null
    @Volatile private var title: String? = null
    @Volatile private var referrer: Uri? = null
    @Volatile private var viewId: String? = null

    override fun setUrl(url: Uri?) {
        this.url = url
    }

    override fun setTitle(title: String?) {
        this.title = title
    }

    override fun setReferrer(referrer: Uri?) {
        this.referrer = referrer
    }

    override fun setViewId(viewId: String?) {
        this.viewId = viewId
    }

    override fun getClientContext(): Map<String, Any?> = mapOf(
        "url" to url?.toString(),
        "title" to title,
        "referrer" to referrer?.toString(),
        "userAgent" to userAgentProvider.userAgent(),
        "platform" to platformProvider.platform().code
    )

    override fun viewId(): String? = viewId
}
