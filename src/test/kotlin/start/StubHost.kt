package start

import app.util.AppPreferences
import com.welredor.android.Welredor
import okhttp3.HttpUrl
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The stub server's host name: one of `ApiClient.knownHosts`, to which the app sends its bearer
 * token; the JVM's hosts file (`src/test/hosts`, pom's argLine) maps it to this machine.
 */
const val STUB_HOST = "talnoro.com"

/**
 * Starts the stub server and points the app at it as the start does: first the tracking SDK's
 * servers, then (creating the application where it is lazy) the content base-URL setting. Unless
 * told otherwise, the user has agreed to the stub config's terms revision (1), so the main screen
 * stays rather than hand over to the terms screen.
 */
fun StubServer.startForApp(termsAccepted: Boolean = true): HttpUrl {
    val url = start(0).newBuilder().host(STUB_HOST).build()
    Welredor.defaultBaseUrl = url.toString()
    Welredor.defaultCdnBaseUrl = url.toString()
    val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(url.toString())
    if (termsAccepted) prefs.setPolicyRevisionAccepted(1)
    return url
}
