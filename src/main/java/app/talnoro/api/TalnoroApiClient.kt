/*
 * Builds the app's HTTP client for article, shopping, bookmark, mobile config, login and profile
 * endpoints on top of the generic ApiClient base class. Construction runs the base class setup()
 * and then creates the TalnoroApi and BookmarkApi Retrofit services from the resulting retrofit;
 * nearly every public method forwards straight to one of these two services. The overrides
 * configure, initialize and createHttpClient supply the Gson instance, the URL, user agent and
 * timeout defaults, and the OkHttp client that the base class works with. Every request passes
 * through applyRequestHeaders, which adds the device, language, cache and auth headers.
 * setBaseUrl2 rebuilds Retrofit and both services, so calls made after it go to the new host.
 */
package app.talnoro.api

import android.os.Build
import android.text.TextUtils
import android.util.Log
import api.ApiClient
import app.cookies.WebViewCookieManager
import app.catalog.ShoppingListResponse
import app.catalog.ShoppingOffers
import bookmarks.ShoppingBookmarkIds
import bookmarks.ShoppingBookmarks
import bookmarks.BookmarkAll as BookmarkAllResponse
import bookmarks.BookmarkPage as BookmarkListResponse
import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.TlsVersion
import com.quarelix.android.talnoro.addon.requests.interfaces.BookmarkApi
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthResponse
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.quarelix.android.talnoro.addon.responses.models.BooleanFormField
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.FormField
import com.quarelix.android.talnoro.addon.responses.models.ListFormField
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse2
import com.quarelix.android.talnoro.addon.responses.models.RegisterSuccessResponse
import com.quarelix.android.talnoro.addon.responses.models.StringFormField
import com.quarelix.android.talnoro.articles.requests.interfaces.TalnoroApi
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.quarelix.android.talnoro.articles.responses.models.PostList
import com.quarelix.android.talnoro.articles.responses.models.WidgetBreakResponse
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import config.MobileConfig
import feed.FeedType
import feed.FeedTypeDeserializer
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import network.isKnownHost
import retrofit2.Callback
import retrofit2.Response

/**
 * Extra interceptors passed in are appended after the client's own header and logging
 * interceptors, so they see requests that already carry those headers.
 */
class TalnoroApiClient
    constructor(appVersion: String = "2.4.3",
                baseUrl: String = "https://mag.example/",
                private val interceptors: List<Interceptor>? = null) : ApiClient<TalnoroApiClient>(appVersion, baseUrl) {

    // Sent as the "language" header and as the first argument of every bookmark call; it is
    // private and nothing in this class reassigns it, so it stays "zh-hk".
    private var language: String = "zh-hk"
    private var timeoutSeconds: Int = 30
    /**
     * the device type for the device start using app
     */
    private var deviceType: String = "phone"
    // Read by applyRequestHeaders, where 5 minutes becomes a Cache-Control max-age of 300 seconds.
    private val cacheAgeMinutes: Int = 5

    private val testBaseUrlLazy = lazy {
        WebViewCookieManager.forUrl("https://test.mag.example/")
    }
    // lateinit because it is assigned in init after setup() and reassigned by setBaseUrl2; reading
    // it before init finishes throws.
    private lateinit var talnoroApi: TalnoroApi
    private var bookmarkApi: BookmarkApi

    // Holds the last client built by createHttpClient; null until that has run, and only this
    // class can set it.
    var client: OkHttpClient? = null
        private set

    private var loggingEnabled = false

    // Exact string match including the trailing slash; because initialize and setBaseUrl2 append a
    // missing "/", a test URL given without one still matches.
    private val isTestEnvironment: Boolean
        get() = baseUrl == "https://test.mag.example/"

    // setup() must come first because the services are created from the base class retrofit, which
    // has to exist before create is called.
    init {
        setup()
        talnoroApi = retrofit.create(TalnoroApi::class.java)
        bookmarkApi = retrofit.create(BookmarkApi::class.java)
    }

    // For example, 5 minutes gives 300.
    private fun minutesToSeconds(minutes: Int) = minutes * 60

    // The Date adapter registered here is a type-specific adapter, so Date fields go through
    // DateDeserializer rather than the setDateFormat pattern; FormField and FeedType values are
    // likewise routed to their custom deserializers.
    override fun configure() {
        gson = GsonBuilder()
                .setDateFormat(dateFormat)
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(FormField::class.java, ProfileFieldDeserializer())
                .registerTypeAdapter(FeedType::class.java, FeedTypeDeserializer())
                .create()
    }

    // serverUrl is normalised to end in "/" because Retrofit rejects base URLs without one. The
    // user agent has the form "/ExampleLab/ExampleApp/<appVersion> (<brand>; android <release>;
    // <model>)". The timeouts, in seconds, are read by createHttpClient.
    override fun initialize() {
        baseUrl = if (serverUrl.endsWith("/")) serverUrl else "$serverUrl/"
        userAgent = "/ExampleLab/ExampleApp/" +
                appVersion + " (" +
                Build.BRAND + "; android " +
                Build.VERSION.RELEASE + "; " +
                Build.MODEL + ")"
        connectTimeout = 10
        readTimeout = 30
        writeTimeout = 10
        dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
    }

    // Rebuilds the request with its URL unchanged and adds the fixed header set. addHeader appends
    // rather than replaces, so a header already on the request is sent twice.
    private fun applyRequestHeaders(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val originalHttpUrl = request.url

        val urlBuilder = originalHttpUrl.newBuilder()

        val requestBuilder = request.newBuilder()
        requestBuilder.url(urlBuilder.build())

        requestBuilder.addHeader("User-Agent", userAgent)
        // TextUtils.isEmpty is true for both null and "", so the !! below is reached only for a
        // non-empty token.
        if (!TextUtils.isEmpty(authToken)) {
            requestBuilder.addHeader("DeviceToken", authToken!!)
        }

        // The test check looks at the client's configured baseUrl, while the host check looks at
        // the URL of this particular request.
        if (!TextUtils.isEmpty(refreshToken) && !isTestEnvironment && originalHttpUrl.host.isKnownHost()) {
            // The bearer token is only sent to recognised hosts outside the test server
            requestBuilder.addHeader("Authorization", "Bearer $refreshToken")
        }

        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("OS-Type", "android")
        requestBuilder.addHeader("Device-Type", deviceType)
        // Produces "public, max-age=300" with the 5-minute cache age.
        requestBuilder.addHeader("Cache-Control", "public, max-age=" + minutesToSeconds(cacheAgeMinutes))

        requestBuilder.addHeader("X-Api-Version", "2.4")
        requestBuilder.addHeader("language", language)

        return chain.proceed(requestBuilder.build())
    }

    override fun createHttpClient(): OkHttpClient {
        SSLContext.getInstance("TLSv1.2").init(null, null, null)

        // A MODERN_TLS spec limited to TLS 1.2 is tried first, COMPATIBLE_TLS is the fallback for
        // servers that fail that handshake, and CLEARTEXT lets plain http URLs connect.
        val tls12Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build()
        val connectionSpecs = ArrayList<ConnectionSpec>()
        connectionSpecs.add(tls12Spec)
        connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS)
        connectionSpecs.add(ConnectionSpec.CLEARTEXT)

        // Cookies are neither stored nor sent. The header interceptor is added before the logging
        // interceptor, so the logged requests already include the added headers.
        val builder = OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .cookieJar(CookieJar.NO_COOKIES)
                .addInterceptor { chain -> applyRequestHeaders(chain) }
                .addInterceptor(httpLoggingInterceptor)

        builder.connectionSpecs(connectionSpecs)
        interceptors?.let {
            it.forEach { interceptor ->
                builder.addInterceptor(interceptor)
            }
        }
        // Stored in the public client property as well as returned, so callers can reuse the same
        // connection pool.
        client = builder.build()
        return client!!
    }

    fun getUserAgent2(): String {
        return userAgent
    }

    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }

    // Retrofit needs a base URL ending in "/", so a bare host gets one appended. Both talnoroApi and
    // bookmarkApi are recreated from the new Retrofit.
    fun setBaseUrl2(url: String) {
        this.baseUrl = if (url.endsWith("/")) url else "$url/"
        // serverUrl is kept equal to the normalised baseUrl so that both fields point at the same
        // host.
        serverUrl = this.baseUrl
        // buildRetrofit must run before the services are recreated; otherwise they would keep
        // using the old Retrofit and its old host.
        buildRetrofit()
        talnoroApi = retrofit.create(TalnoroApi::class.java)
        bookmarkApi = retrofit.create(BookmarkApi::class.java)
    }

    // ***
    // *
    // *    Articles API
    // *
    // ***

    suspend fun getPostsWithUrl(url: String, page: Int = 1): Response<PostList> {
        // page defaults to 1 when the caller omits it.
        return talnoroApi.getPostsWithUrl(url, page)
    }

    fun fetchPostsBySearch(
        searchTerm: String,
        page: Int,
        callback: Callback<PostList>
    ) {
        // enqueue runs the call asynchronously and reports through callback; on Android, Retrofit
        // delivers that callback on the main thread by default.
        talnoroApi.getPostsWithSearchTerm(searchTerm, page).enqueue(callback)
    }

    fun fetchPostsBySlug(
        slug: String,
        page: Int,
        callback: Callback<PostList>
    ) {
        talnoroApi.getPostsWithSlug(slug, page).enqueue(callback)
    }

    suspend fun getPostWithUrl(url: String): Response<TalnoroArticleResponse> {
        return talnoroApi.getPostWithUrl(url)
    }

    suspend fun getPostWithId(id: String): Response<TalnoroArticleResponse> {
        return talnoroApi.getPostWithId(id)
    }

    suspend fun getArticlesWithUrl(url: String, page: Int = 1): Response<PostList> {
        return talnoroApi.getArticlesWithUrl(url, page)
    }

    suspend fun getWidgetBreakByUrl(url: String): Response<WidgetBreakResponse> {
        return talnoroApi.getWidgetBreakByUrl(url)
    }

    // ****
    // *
    // *   Bee Club API
    // *
    // ****

    suspend fun getMimeLixHomeItemPost(url: String): Response<List<TalnoroArticleResponse>> {
        // Takes a full URL and returns a list of articles rather than a paged PostList.
        return talnoroApi.getMimeLixHomeItemPostWithUrl(url)
    }

    suspend fun getMimeLixHomeItemProduct(url: String): Response<ShoppingListResponse> {
        return talnoroApi.getMimeLixHomeItemProductWithUrl(url)
    }

    suspend fun getMimeLixHomeItemOffer(url: String): Response<ShoppingOffers> {
        return talnoroApi.getMimeLixHomeItemOfferWithUrl(url)
    }

    // ****
    // *
    // *   Shopping API
    // *
    // ****
    suspend fun getShoppingMainPage(page: String = "1", key: String = "", value: String = ""): Response<ShoppingListResponse> {
        // With no sort (the key left empty) no parameter is sent.
        return talnoroApi.getShoppingMainPage(page, mapOf(Pair(key, value)).filterKeys(String::isNotEmpty))
    }

    suspend fun getShoppingCategory(categoryId: String, page: String = "1", key: String, value: String): Response<ShoppingListResponse> {
        // The path is built as "<categoryId>/page/<page>", so category "42" with page "3" becomes
        // "42/page/3"; an empty key produces an empty query map.
        return talnoroApi.getShoppingCategory(categoryId + "/page/" + page, mapOf(Pair(key, value)).filterKeys(String::isNotEmpty))
    }

    suspend fun getShoppingSearch(page: String = "1",
                                  query: String,
                                  sort: String,
                                  key: String,
                                  value: String): Response<ShoppingListResponse> {
        // sort is always sent as its own argument, while the key/value pair is added only when key
        // is non-empty.
        return talnoroApi.getShoppingSearch(page, query, sort, mapOf(Pair(key, value)).filterKeys(String::isNotEmpty))
    }

    suspend fun getShoppingOffers(key: String, value: String): Response<ShoppingOffers> {
        // Called with key "" and any value, this sends an empty query map.
        return talnoroApi.getShoppingOffers(mapOf(Pair(key, value)).filterKeys(String::isNotEmpty))
    }

    suspend fun getShoppingSavedProducts(page: String = "1"): Response<ShoppingBookmarks> {
        return bookmarkApi.getShoppingSavedProducts(page)
    }

    // The response body is typed as Any, so callers can rely only on the status code.
    suspend fun saveShoppingProduct(id: String): Response<Any> {
        return bookmarkApi.saveShoppingProduct(id)
    }

    suspend fun getShoppingSavedProductIds(): Response<ShoppingBookmarkIds> {
        return bookmarkApi.getShoppingSavedProductIds()
    }

    suspend fun deleteShoppingProduct(syndicatedProductId: String): Response<Any> {
        return bookmarkApi.deleteShoppingProduct(syndicatedProductId)
    }

    // ****
    // *
    // *  Bookmarks API
    // *
    // ****

    suspend fun addBookmark(bookmarkRequest: PageIdRequest): Response<ResponseBody> {
        // pageId is passed both as a separate argument and inside the request body; removeBookmark
        // below passes only the id.
        return bookmarkApi.addBookmark(language, bookmarkRequest.pageId, bookmarkRequest)
    }

    suspend fun removeBookmark(bookmarkRequest: PageIdRequest): Response<ResponseBody> {
        return bookmarkApi.removeBookmark(language, bookmarkRequest.pageId)
    }

    // orderBy is converted to its queryValue string before it is sent; the other paging fields are
    // passed through unchanged.
    suspend fun getBookmarks(listFilter: BookmarkQuery): Response<BookmarkListResponse> {
        return bookmarkApi.getBookmarks(
            language,
            listFilter.startPos,
            listFilter.limit,
            listFilter.page,
            listFilter.orderBy.queryValue
        )
    }

    // Asks for every bookmark in one call, with no paging arguments.
    suspend fun getBookmarkAll(): Response<BookmarkAllResponse> {
        return bookmarkApi.getBookmarkAll(language)
    }

    // ****
    // *
    // *  Mobile Config API
    // *
    // ****

    suspend fun getMobileConfig(): Response<MobileConfig> {
        return talnoroApi.getMobileConfig()
    }

    // ****
    // *
    // *  Mobile Login by Authorization Service
    // *
    // ****
    suspend fun loginWithCredential(userCredential: AuthRequestBuilder): Response<LoginResponse> {
        // Email builds a login request, Facebook and Google share one endpoint chosen by
        // service.path and send the token, and Apple builds its own auth request. Any other
        // service, or a null service (its message then reads "null"), throws
        // IllegalArgumentException before any request is made.
        return userCredential.service?.let { service ->
            when (service) {
                AuthService.Email -> {
                    val loginRequest = userCredential.buildLoginRequest()
                    bookmarkApi.loginByEmail(loginRequest)
                }
                AuthService.Facebook,
                AuthService.Google -> {
                    val path = service.path
                    val accessToken = userCredential.token
                    bookmarkApi.loginByAuthService(path, accessToken)
                }
                AuthService.Apple -> {
                    val authRequest = userCredential.buildAuthRequest()
                    bookmarkApi.appleSignIn(authRequest)
                }
                else -> throw IllegalArgumentException("unsupported authType(${service.name}) in userCredential")
            }
        } ?: throw IllegalArgumentException("unsupported authType(${userCredential.service?.name}) in userCredential")
    }

    /**
     * Signs up with a credential of Email type.
     */
    suspend fun signUpWithEmail(userCredential: AuthRequestBuilder): Response<AuthResponse> {
        // Only Email credentials can sign up here; any other service, or null, throws before a
        // request is built.
        if (userCredential.service != AuthService.Email) {
            throw IllegalArgumentException("sign up request must come with userCredential of Email type")
        }
        val signUpRequest = userCredential.buildSignUpRequest()
        return bookmarkApi.signUpByEmail(signUpRequest)
    }

    suspend fun registerSuccess(body: JsonObject): Response<RegisterSuccessResponse> {
        return bookmarkApi.registerSuccess(body)
    }

    // Takes no arguments; the current tokens travel in the headers added by applyRequestHeaders.
    suspend fun renewJwt(): Response<LoginResponse2> {
        return bookmarkApi.renewJwt()
    }

    // ***
    // *
    // *  Mobile Edit Profile API
    // *
    // ***

    suspend fun dataCollectionConfig(): Response<DataCollectionResponse> {
        return bookmarkApi.dataCollectionConfig()
    }

    // Returns the same DataCollectionResponse type as dataCollectionConfig, so profile form fields
    // are parsed by ProfileFieldDeserializer.
    suspend fun getUserInfo(): Response<DataCollectionResponse> {
        return bookmarkApi.userInfo()
    }

    suspend fun editProfile(body: JsonObject): Response<RegisterSuccessResponse> {
        return bookmarkApi.editProfile(body)
    }

    suspend fun editInterests(body: JsonObject): Response<RegisterSuccessResponse> {
        return bookmarkApi.editInterests(body)
    }

    // The pattern has no zone field, so every string is read as UTC. DateFormat.parse(String) does
    // not need to consume the whole input, so trailing text after the seconds is ignored. A string
    // that cannot be parsed is logged and gives null instead of failing the whole response.
    protected inner class DateDeserializer : JsonDeserializer<Date> {

        /**
         * Created once per deserializer and shared across calls, which is why parsing is
         * synchronized.
         */
        private var formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
            val jsonString = json.asString

            return try {
                // One formatter serves every response thread; a SimpleDateFormat parses one at a time.
                synchronized(formatter) { formatter.parse(jsonString) }
            } catch (e: ParseException) {
                val errorMessage = String.format("failed to parse date string: %s", jsonString)
                Log.e("TalnoroApiClient", errorMessage, e)
                null
            }
        }

    }

    /**
     * Deserializes profile form fields according to their `type`.
     */

    private inner class ProfileFieldDeserializer : JsonDeserializer<FormField> {

        /**
         * Key of the field's default value
         */
        private val fieldName = "default"

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): FormField? {
            try {
                val profileField = json.asJsonObject
                val fieldType = profileField["type"].asString
                return fieldType?.let {
                    when (fieldType) {
                        "choice" -> {
                            // A JSON null default gives an empty list, not null; ["a","b"] gives a
                            // list holding "a" and "b".
                            val jsonArray =
                                if (profileField[fieldName].isJsonNull) null else profileField[fieldName].asJsonArray
                            val collection = mutableListOf<String>()
                            jsonArray?.forEach { element: JsonElement ->
                                collection.add(element.asString)
                            }
                            val listFormField = gson.fromJson(json, ListFormField::class.java)
                            listFormField.defaultValue = collection
                            listFormField
                        }
                        "checkbox" -> {
                            // A JSON null default stays null; otherwise the value is read as a
                            // Boolean.
                            val string =
                                if (profileField[fieldName].isJsonNull) null else profileField[fieldName].asBoolean
                            val booleanFormField =
                                gson.fromJson(json, BooleanFormField::class.java)
                            booleanFormField.defaultValue = string
                            booleanFormField
                        }
                        "date_picker" -> {
                            // The default is kept as the raw string and is not converted with
                            // DateDeserializer.
                            val string =
                                if (profileField[fieldName].isJsonNull) null else profileField[fieldName].asString
                            val stringFormField =
                                gson.fromJson(json, StringFormField::class.java)
                            stringFormField.defaultValue = string
                            stringFormField
                        }
                        "text",
                        "email",
                        "primary_reminder",
                        "avatar" -> {
                            // These four types share StringFormField, and their default is copied
                            // as a string, or null when the JSON value is null.
                            val string =
                                if (profileField[fieldName].isJsonNull) null else profileField[fieldName].asString
                            val stringFormField =
                                gson.fromJson(json, StringFormField::class.java)
                            stringFormField.defaultValue = string
                            stringFormField
                        }
                        else -> null
                    }
                }
            } catch (e: ParseException) {
                Log.e("Deserializer", "Ohh!!!!", e)
                return null
            }
        }
    }

    companion object
}
