package config

import com.squareup.moshi.Moshi
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Observable
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** A configuration provider that always gives the configuration read from [json]. */
fun configProvider(json: String): ConfigProvider {
    val configuration = Moshi.Builder().build().adapter(SdkConfiguration::class.java).fromJson(json)!!
    return object : ConfigProvider {
        override fun observeConfigFlow() = throw UnsupportedOperationException()
        override fun observeConfigSingle(): Observable<SdkConfiguration> = Observable.just(configuration)
    }
}

/** An SDK API on [server], with dates written as the SDK writes them. */
inline fun <reified T> sdkApi(server: MockWebServer): T = Retrofit.Builder()
    .baseUrl(server.url("/"))
    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(DateAdapter.a).build()))
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
    .create(T::class.java)

/** Drops every message. */
object QuietAppLogger : app.logging.Logger {
    override fun write(priority: Int, throwable: Throwable?, message: () -> String) {}
}

/** Polls [condition] for up to thirty seconds (a loaded machine runs the background threads slowly). */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Condition not met in time" }
        Thread.sleep(20)
    }
}
