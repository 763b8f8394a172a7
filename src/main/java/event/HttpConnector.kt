package event

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Encapsulates necessary methods for URL connection.  */
object HttpConnector {
    private fun openConnection(url: URL): HttpURLConnection {
        // Only http and https are accepted; any other protocol throws IOException before a
        // connection is opened.
        return if (url.protocol == "https") {
            FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
        } else if (url.protocol == "http") {
            FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        } else {
            throw IOException("Invalid URL protocol")
        }
    }

    /**
     * Writes body to the connection.
     * @param body The body data.
     * @param connection The connection.
     * @throws IOException Error while writing output stream.
     */
    @Throws(IOException::class)
    fun writeBody(body: String, connection: HttpURLConnection) {
        // use closes the writer and with it the output stream, so the body can be written once per
        // connection.
        connection.outputStream.bufferedWriter(Charsets.UTF_8)
            .use { it.write(body) }
    }

    /**
     * Opens URL connection.
     * @param url The url.
     * @return The http url connection.
     * @throws IOException Error when opening connection.
     */
    @Throws(IOException::class)
    fun open(url: URL): HttpURLConnection {
        return openConnection(url)
    }
}
