/*
 * Base for Retrofit-backed API clients, typed by their own subclass. Construction runs setup,
 * which calls the subclass's initialize and configure hooks, sets a silent logging interceptor,
 * and then builds the OkHttp client and a Retrofit instance with Gson conversion and RxJava2 call
 * adapters.
 */
package api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiClient<out ChildApiClient : ApiClient<ChildApiClient>>(
  protected val appVersion: String,
  baseUrl: String
) {
  /**
   * Unchecked cast to the subclass type, which is valid when ChildApiClient is the subclass
   * itself.
   */
  protected open val self: ChildApiClient = this as ChildApiClient

  /**
   * The constructor's baseUrl only seeds serverUrl, so this property must be assigned in
   * initialize or configure before buildRetrofit reads it.
   */
  protected open lateinit var baseUrl: String

  open lateinit var userAgent: String
  protected open lateinit var dateFormat: String
  protected open lateinit var gson: Gson
  protected open lateinit var retrofit: Retrofit
  protected open lateinit var httpLoggingInterceptor: HttpLoggingInterceptor
  protected open var connectTimeout: Long = 30
  protected open var readTimeout: Long = 30
  protected open var writeTimeout: Long = 30

  /**
   * Both tokens start as empty strings rather than null.
   */
  var authToken: String? = ""
  var refreshToken: String? = ""

  var serverUrl: String = baseUrl

  /** The HTTP client that buildRetrofit made for this API client. */
  lateinit var httpClient: OkHttpClient

  /**
   * This runs from the base constructor, so the subclass hooks execute before the subclass's own
   * property initializers have run.
   */
  init {
    setup()
  }

  protected abstract fun configure()
  protected abstract fun createHttpClient(): OkHttpClient
  protected abstract fun initialize()

  /**
   * baseUrl and gson must already be assigned, or the lateinit access throws.
   */
  protected fun buildRetrofit() {
    httpClient = createHttpClient()

    retrofit = Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(httpClient)
      // Callbacks on the main thread, as Retrofit gives them on a phone (it detects only the Dalvik VM).
      .callbackExecutor(Handler(Looper.getMainLooper())::post)
      .build()
  }

  protected open fun setup() {
    self.initialize()
    configure()

    // Assigned before buildRetrofit so that createHttpClient can attach it; level NONE logs
    // nothing unless it is changed later.
    httpLoggingInterceptor = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.NONE
    }

    buildRetrofit()
  }

  companion object {
    internal val knownHosts = arrayListOf(
      "zensatix.com",
      "zensatix.cn",
      "zensatix.kr",
      "hypebae.com",
      "theberrics.com",
      "hbx.com",
      "hbx.cn",
      "talnoro.com",
      "hypekids.com"
    )
  }
}
