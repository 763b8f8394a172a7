/*
 * Keeps app settings and the login session in one private SharedPreferences file, with a typed
 * getter and setter per key. The session is a user stored as JSON plus a JWT: saveSession and
 * saveSessionData write them from a response, clearSession removes them along with the member
 * profile, and isLoggedIn needs both. Objects go through a Gson instance that is built on first
 * use. Every write uses apply(), so later reads see it at once while the disk write happens
 * asynchronously. The stored language drives applyLocale, which switches between traditional and
 * simplified Chinese.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.quarelix.android.talnoro.addon.responses.models.AuthResponse
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse
import com.quarelix.android.talnoro.addon.responses.models.User
import com.google.gson.Gson as f_2
import com.google.gson.GsonBuilder as g_2
import java.util.Locale

class AppPreferences internal constructor(context: Context) {

    private var context: Context
    private var sharedPreferences: SharedPreferences
    private val jsonConverter: Lazy<f_2>

    /**
     * Each call constructs a new object, but they all open the same preferences file, so a value
     * written through one is read by the others.
     */
    companion object FACTORY {
        fun create(context: Context): AppPreferences {
            return AppPreferences(context)
        }

        fun getInstance(context: Context): AppPreferences = create(context)
    }

    init {
        this.context = context
        // The file name comes from the class's simple name, so renaming the class would point
        // every instance at a new, empty file.
        this.sharedPreferences = context.getSharedPreferences(AppPreferences::class.java.simpleName, Context.MODE_PRIVATE)
        // Gson is built only when a profile or user is first converted to or from JSON.
        this.jsonConverter = lazy { g_2().create() }
    }

    fun setCheckedNotificationFor13(checked: Boolean) {
        sharedPreferences.edit().putBoolean("com.talnoro.android.config.checkedNotificationFor13", checked).apply()
    }

    fun setCompactLayout(compact: Boolean) {
        sharedPreferences.edit().putBoolean("com.talnoro.android.config.key.compact.layout", compact).apply()
    }

    fun setFeaturedStoryDate(date: Long) {
        sharedPreferences.edit().putLong("com.talnoro.android.config.key.featuredStoryDate", date).apply()
    }

    fun setFirebaseToken(token: String) {
        sharedPreferences.edit().putString("com.talnoro.android.config.key.firebaseInstance.token", token).apply()
    }

    /**
     * An empty token removes the key instead of storing an empty string, which also makes
     * isLoggedIn false; the instance is returned for chaining.
     */
    fun setJwt(jwt: String): AppPreferences {
        if (TextUtils.isEmpty(jwt)) {
            sharedPreferences.edit().remove("com.talnoro.android.config.key.jwt").apply()
        } else {
            sharedPreferences.edit().putString("com.talnoro.android.config.key.jwt", jwt).apply()
        }
        return this
    }

    fun setLatestBuild(build: Long) {
        sharedPreferences.edit().putLong("com.talnoro.android.config.key.latestBuild", build).apply()
    }

    /**
     * Null removes the link, a blank string writes nothing and keeps any stored link, and any
     * other value replaces it.
     */
    fun setMembershipCardLink(link: String?) {
        val editor = sharedPreferences.edit()
        if (link == null) {
            editor.remove("com.talnoro.android.config.membershipCardLink")
        } else if (!link.isBlank()) {
            editor.putString("com.talnoro.android.config.membershipCardLink", link)
        }
        editor.apply()
    }

    fun setMemberProfile(profile: MemberProfile?) {
        if (profile == null) {
            // Removing the key is what makes getMemberProfile return null afterwards.
            sharedPreferences.edit().remove("com.quarelix.android.talnoro.addon.responses.models.MemberProfile").apply()
            return
        }
        sharedPreferences.edit().putString(
                "com.quarelix.android.talnoro.addon.responses.models.MemberProfile",
                jsonConverter.value.toJson(profile)
        ).apply()
    }

    fun setNeedFillInForm(needFillInForm: Boolean) {
        sharedPreferences.edit().putBoolean("need_fill_in_form", needFillInForm).apply()
    }

    fun setShoppingCurrency(currency: String) {
        sharedPreferences.edit().putString("com.talnoro.android.config.key.shopping.currency", currency).apply()
    }

    fun setPolicyRevisionAccepted(revision: Long) {
        sharedPreferences.edit().putLong("com.talnoro.android.config.key.policyRevisionAccepted", revision).apply()
    }

    fun setWebviewUserAgent(webviewUserAgent: String) {
        sharedPreferences.edit().putString("com.talnoro.android.config.key.webview.user.agent", webviewUserAgent).apply()
    }

    fun getBaseUrl(): String {
        // A stored empty string falls back to the built-in default as well, not only a missing
        // key.
        val baseUrl = sharedPreferences.getString("com.talnoro.android.config.key.baseUrl", "https://site.example/")
        return if (baseUrl == null || baseUrl.length == 0) "https://site.example/" else baseUrl
    }

    fun getLanguage(): String? {
        // With nothing stored, the default locale's country decides: CN gives zh-cn and any other
        // country gives zh-hk, and the result is not saved.
        var language = sharedPreferences.getString("com.talnoro.android.config.key.language", "")
        if (language == null || language.length == 0) {
            language = if (Locale.getDefault().country == Locale.CHINA.country) {
                "zh-cn"
            } else {
                "zh-hk"
            }
        }
        return language
    }

    fun getMemberProfile(): MemberProfile? {
        val profileJson = sharedPreferences.getString("com.quarelix.android.talnoro.addon.responses.models.MemberProfile", null)
        // A missing or empty entry yields null; otherwise the JSON written by setMemberProfile is
        // parsed back.
        return if (TextUtils.isEmpty(profileJson)) null else jsonConverter.value.fromJson(profileJson, MemberProfile::class.java)
    }

    fun getUser(): User? {
        val userJson = sharedPreferences.getString("com.talnoro.android.config.key.user", null)
        return if (TextUtils.isEmpty(userJson)) null else jsonConverter.value.fromJson(userJson, User::class.java)
    }

    fun clearSession() {
        // Both session savers remove the same user and JWT keys when given null; the profile has
        // to be removed separately.
        saveSession(null)
        saveSessionData(null)
        setMemberProfile(null)
    }

    fun applyLocale() {
        val resources = context.resources
        val configuration = resources.configuration
        // Only the exact code zh-hk selects traditional Chinese; zh-cn and any other stored code
        // fall through to simplified.
        if ("zh-hk" == getLanguage()) {
            // This changes the process default locale, which getLanguage reads when nothing is
            // stored: traditional Chinese carries country TW and simplified carries CN, so that
            // fallback keeps returning the same code.
            Locale.setDefault(Locale.TRADITIONAL_CHINESE)
            // Configuration.setLocales and LocaleList exist from API 24 (N); older releases take a
            // single locale.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                configuration.setLocale(Locale.TRADITIONAL_CHINESE)
            } else {
                configuration.setLocales(LocaleList(Locale.TRADITIONAL_CHINESE))
            }
        } else {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            } else {
                configuration.setLocales(LocaleList(Locale.SIMPLIFIED_CHINESE))
            }
        }
        // Pushes the edited configuration into this context's resources so later resource lookups
        // use the new locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun saveSession(loginResponse: LoginResponse?): AppPreferences {
        if (loginResponse == null) {
            sharedPreferences.edit()
                    .remove("com.talnoro.android.config.key.user")
                    .remove("com.talnoro.android.config.key.jwt")
                    .apply()
        } else {
            // Only the parts present in the response are written, so a response with a token but
            // no user keeps the earlier user.
            if (loginResponse.user != null) {
                sharedPreferences.edit().putString("com.talnoro.android.config.key.user", jsonConverter.value.toJson(loginResponse.user)).apply()
            }

            if (loginResponse.jwtToken != null) {
                sharedPreferences.edit().putString("com.talnoro.android.config.key.jwt", loginResponse.jwtToken).apply()
            }
        }
        return this
    }

    /**
     * Stores the same keys in the same way as saveSession, but takes an auth response.
     */
    fun saveSessionData(authResponse: AuthResponse?): AppPreferences {
        if (authResponse == null) {
            sharedPreferences.edit()
                    .remove("com.talnoro.android.config.key.user")
                    .remove("com.talnoro.android.config.key.jwt")
                    .apply()
        } else {
            if (authResponse.user != null) {
                sharedPreferences.edit().putString("com.talnoro.android.config.key.user", jsonConverter.value.toJson(authResponse.user)).apply()
            }

            if (authResponse.jwtToken != null) {
                sharedPreferences.edit().putString("com.talnoro.android.config.key.jwt", authResponse.jwtToken).apply()
            }
        }
        return this
    }

    fun setBaseUrl(url: String): AppPreferences {
        sharedPreferences.edit().putString("com.talnoro.android.config.key.baseUrl", url).apply()
        return this
    }

    fun isCheckedNotificationFor13(): Boolean {
        return sharedPreferences.getBoolean("com.talnoro.android.config.checkedNotificationFor13", false)
    }

    fun getFeaturedStoryDate(): Long {
        return sharedPreferences.getLong("com.talnoro.android.config.key.featuredStoryDate", 0L)
    }

    fun getFirebaseToken(): String {
        return sharedPreferences.getString("com.talnoro.android.config.key.firebaseInstance.token", "") ?: ""
    }

    protected fun getJsonConverter(): f_2 {
        return jsonConverter.value
    }

    fun getJwt(): String? {
        return sharedPreferences.getString("com.talnoro.android.config.key.jwt", null)
    }

    fun getLatestBuild(): Long {
        return sharedPreferences.getLong("com.talnoro.android.config.key.latestBuild", 0L)
    }

    fun getPolicyRevisionAccepted(): Long {
        return sharedPreferences.getLong("com.talnoro.android.config.key.policyRevisionAccepted", 0L)
    }

    fun getMembershipCardLink(): String {
        return sharedPreferences.getString("com.talnoro.android.config.membershipCardLink", "") ?: ""
    }

    fun isNeedFillInForm(): Boolean {
        return sharedPreferences.getBoolean("need_fill_in_form", false)
    }

    fun getShoppingCurrency(): String {
        return sharedPreferences.getString("com.talnoro.android.config.key.shopping.currency", "USD") ?: "USD"
    }

    fun getWebviewUserAgent(): String {
        return sharedPreferences.getString("com.talnoro.android.config.key.webview.user.agent", "") ?: ""
    }

    /**
     * The stored revision must be at least the one asked for: a stored 3 accepts revision 3 but
     * not 4, and with nothing stored (0) no revision above 0 counts as accepted.
     */
    fun hasAcceptedPolicy(revision: Long): Boolean {
        return getPolicyRevisionAccepted() >= revision
    }

    /**
     * This checks only that the key exists, so a stored empty string counts as set even though
     * getBaseUrl then returns the default.
     */
    fun hasBaseUrl(): Boolean {
        return sharedPreferences.contains("com.talnoro.android.config.key.baseUrl")
    }

    fun isLoggedIn(): Boolean {
        // Both keys are needed; an empty token in setJwt or a null session removes the JWT and
        // ends the login.
        val hasJwt = sharedPreferences.contains("com.talnoro.android.config.key.jwt")
        val hasUser = sharedPreferences.contains("com.talnoro.android.config.key.user")
        return hasJwt && hasUser
    }

    fun isCompactLayout(): Boolean {
        return sharedPreferences.getBoolean("com.talnoro.android.config.key.compact.layout", false)
    }

    fun isNotSimplifiedChinese(): Boolean {
        // True for zh-hk and for any code other than zh-cn.
        return "zh-cn" != getLanguage()
    }

    fun needsFormFill(): Boolean {
        // The form is asked for only when a user is logged in, whatever the flag says.
        return isLoggedIn() && isNeedFillInForm()
    }

}
