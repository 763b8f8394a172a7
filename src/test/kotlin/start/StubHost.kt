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
 * servers, then (creating the application where it is lazy) the content base-URL setting.
 */
fun StubServer.startForApp(): HttpUrl {
    val url = start(0).newBuilder().host(STUB_HOST).build()
    Welredor.defaultBaseUrl = url.toString()
    Welredor.defaultCdnBaseUrl = url.toString()
    AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(url.toString())
    return url
}
