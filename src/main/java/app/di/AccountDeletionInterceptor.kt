/*
 * Passes each request on unchanged and watches the outcome. A 401 reply triggers the supplied
 * callback. Any exception from the rest of the chain is turned into a made-up response with code
 * 111 and the exception text as its body, so the caller gets a Response instead of a thrown
 * exception.
 */
package app.di

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber
import java.net.ProtocolException

class AccountDeletionInterceptor(private val callback: () -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        Timber.d("request headers " + originalRequest.headers.names())
        val builder = originalRequest.newBuilder()
        val newRequest: Request = builder.build()
        var response: Response
        try {
            // The callback runs synchronously, on the thread running this call, before the 401
            // response is returned to the caller unchanged.
            response = chain.proceed(newRequest)
            if (response.code == 401) {
                Timber.tag("AccountDeletionInterceptor").d("401, url: %s", newRequest.url.toString())
                // only notify when the original request was sent with headers
                if (originalRequest.headers.size > 0) callback()
            }
        }
        catch (e: ProtocolException) {
            // This handler must come before the general Exception handler, which would otherwise
            // catch this exception too; its response differs only in its fixed message.
            Timber.tag("AccountDeletionInterceptor").d("ProtocolException, url: %s", newRequest.url.toString())
            e.printStackTrace()
            response = Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(111)
                .message("ProtocolException")
                .body(ResponseBody.create(null, "{" + e + "}")).build()
        }
        catch (e: Exception) {

            e.printStackTrace()
            response = Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(111)
                .message(e.toString())
                .body(ResponseBody.create(null, "{" + e + "}")).build()
        }
        return response
    }

    companion object {
    }
}
