package app.network

import app.context.PlatformProvider
import app.data.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the SDK's headers to every request: its User-Agent, the workspace's API key, the platform
 * and the host app's package name.
 */
class RequestHeadersInterceptor(
    private val userAgentProvider: UserAgentProvider,
    private val platformProvider: PlatformProvider,
    private val apiKey: String,
    private val packageName: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgentProvider.userAgent())
                .header("X-Api-Key", apiKey)
                .header("X-Platform", platformProvider.platform().code)
                .header("X-App-Id", packageName)
                .build()
        )
}
