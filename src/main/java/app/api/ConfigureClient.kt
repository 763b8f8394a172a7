package app.api

import android.os.Build
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * Final client settings shared by all the SDK's endpoints: before Android 5.1 TLS 1.2 is not on by
 * default, so the connection specs ask for it there.
 */
fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
        builder.connectionSpecs(
            listOf(
                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build(),
                ConnectionSpec.CLEARTEXT
            )
        )
    }
    return builder
}
