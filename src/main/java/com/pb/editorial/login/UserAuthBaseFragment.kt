/*
 * Runs every sign-in through authenticateWithCredential or signUpWithCredential: e-mail
 * credentials go in directly, while Facebook and Apple set authType and pass the provider's token
 * or code as the credential. Each call shows progress and sends the request on the fragment's
 * lifecycleScope. It then ends in finishWithResult, which hides progress and closes the activity
 * with the result, or in onAuthFailed, which hides progress and shows a toast. Subclasses supply
 * the views and the progress display, and setupViews runs from o1 once the view exists.
 */
package com.pb.editorial.login

import al.g_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import app.util.SocialTokenStorage
import app.auth.provider.AuthToken
import app.util2.ObjectSupplier
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.pb.editorial.R
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthResponse
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

/**
 * Shared base of the log-in and sign-up fragments: e-mail and social sign-in against the accounts
 * API, the session kept in AppPreferences, and the result handed back to the screen that opened
 * the login (result code 16 with the authentication result extra).
 */
abstract class UserAuthBaseFragment : HiltLoginActivityBase(), ObjectSupplier {

    lateinit var loggingManager: AnalyticsManager

    lateinit var talnoroApiClient: TalnoroApiClient

    /** The service of the sign-in in progress. */
    var authType: AuthService? = null

    protected abstract fun setupViews()

    abstract fun showProgress()

    abstract fun hideProgress()

    override fun o1(view: View, savedInstanceState: Bundle?) {
        super.o1(view, savedInstanceState)
        setupViews()
    }

    protected fun hideKeyboard() {
        // Returns without doing anything while the fragment has no view, that is, before its view
        // is created or after it is destroyed.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Logs in with the credential; the session is stored only when the server hands a token. */
    protected fun authenticateWithCredential(credential: AuthRequestBuilder) {
        showProgress()
        lifecycleScope.launch {
            // An IOException (no connection, a timeout) is reported as a network error, and the
            // coroutine stops after the toast.
            val response = try {
                talnoroApiClient.loginWithCredential(credential)
            } catch (e: IOException) {
                onAuthFailed(getString(R.string.login_network_error))
                return@launch
            }
            val body = response.body()
            // A successful HTTP answer without a jwtToken still counts as a failure; its error
            // text then comes from that body's own fields.
            if (response.isSuccessful && body?.jwtToken != null) {
                AppPreferences.getInstance(requireContext()).saveSession(body)
                // The provider token is stored only after the session is saved, so a failed login
                // leaves no social token behind.
                storeSocialToken(credential)
                finishWithResult(true)
            } else {
                onAuthFailed(errorMessage(response, body) ?: getString(R.string.login_failed))
            }
        }
    }

    /** Signs up with an e-mail credential; a returned token logs the new user in. */
    protected fun signUpWithCredential(credential: AuthRequestBuilder) {
        showProgress()
        lifecycleScope.launch {
            val response = try {
                talnoroApiClient.signUpWithEmail(credential)
            } catch (e: IOException) {
                onAuthFailed(getString(R.string.login_network_error))
                return@launch
            }
            val body = response.body()
            if (response.isSuccessful && body?.jwtToken != null) {
                // Sign-up saves through saveSessionData and stores no social token, unlike log-in.
                AppPreferences.getInstance(requireContext()).saveSessionData(body)
                finishWithResult(true)
            } else {
                onAuthFailed(signUpErrorMessage(response, body) ?: getString(R.string.register_failed))
            }
        }
    }

    private fun errorMessage(response: Response<*>, body: LoginResponse?): String? {
        // On a failed answer Retrofit leaves body() null, so the error body is read as JSON into
        // the same type; unreadable or non-matching JSON gives null, and the caller falls back to
        // its generic string.
        val error = body ?: try {
            response.errorBody()?.string()?.let { Gson().fromJson(it, LoginResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        // The first embedded error wins over the top-level message: errors [{message "Wrong
        // password"}] with message "Bad request" gives "Wrong password".
        return error?.embedded?.errors?.firstOrNull()?.message ?: error?.message
    }

    /** Sign-up answers are AuthResponses, whose _embedded errors are plain strings. */
    private fun signUpErrorMessage(response: Response<*>, body: AuthResponse?): String? {
        val error = body ?: try {
            response.errorBody()?.string()?.let { Gson().fromJson(it, AuthResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        return error?.embedded?.errors?.firstOrNull() ?: error?.message
    }

    private fun onAuthFailed(message: String) {
        hideProgress()
        // Without a context the toast is skipped, but progress is still hidden.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    private fun storeSocialToken(credential: AuthRequestBuilder) {
        // Credentials of any other service, such as e-mail, return here without storing a token.
        val type = when (credential.service) {
            AuthService.Facebook -> AuthToken.FacebookToken
            AuthService.Google -> AuthToken.GoogleToken
            AuthService.Apple -> AuthToken.AppleToken
            else -> return
        }
        SocialTokenStorage(requireContext()).withSocialNetworkType(type).putToken(credential.token)
    }

    private fun finishWithResult(loggedIn: Boolean) {
        hideProgress()
        val activity = activity ?: return
        // MainActivity renews the JWT when this result comes back true for its sign-in request.
        activity.setResult(16, Intent().putExtra("com.talnoro.android.authentication.result", loggedIn))
        activity.finish()
    }

    /** Leaves the login without signing in. */
    protected fun cancelAndClose() {
        val activity = activity ?: return
        // A cancelled login carries no authentication extra.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * "By ... you agree to our Terms of use and Privacy policy", each name a link to its page on
     * the website of the mobile config.
     */
    fun buildTermsLabel(isSignUp: Boolean): SpannableStringBuilder {
        val terms = getString(R.string.label_terms)
        val privacy = getString(R.string.label_privacy_policy)
        // The two names are formatted into the sentence and then found again with indexOf, which
        // returns the first occurrence; if terms starts at 31 and is 12 long, its link covers 31
        // up to 43.
        val text = getString(if (isSignUp) R.string.terms_label_signup else R.string.terms_label_login, terms, privacy)
        val label = SpannableStringBuilder(text)
        linkSpan(label, text.indexOf(terms), terms.length, "/terms/")
        linkSpan(label, text.indexOf(privacy), privacy.length, "/privacy/")
        return label
    }

    private fun linkSpan(label: SpannableStringBuilder, start: Int, length: Int, path: String) {
        // A name that is not found in the formatted text (indexOf gives -1) gets no link.
        if (start < 0) return
        label.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The website URL is read when the link is tapped, so a config loaded after the
                // label was built still counts; with no config the tap does nothing.
                val websiteUrl = AppState.getInstance().mobileConfig?.websiteUrl ?: return
                CustomTabsIntent.Builder().build().launchUrl(widget.context, Uri.parse(websiteUrl + path))
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Any status other than SUCCESS, such as missing or outdated services, counts as unavailable.
     */
    protected fun isGooglePlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS

    /** Social sign-ins end in a provider token that the accounts API exchanges for a session. */
    private fun authenticateWithToken(service: AuthService, token: String) {
        authType = service
        // The provider token goes through the same login path as e-mail, so a success also stores
        // it in SocialTokenStorage.
        authenticateWithCredential(AuthRequestBuilder(service).setToken(token))
    }

    protected fun setupFacebookLogin() {
        LoginManager.getInstance().registerCallback(object : LoginManager.Callback {
            override fun onSuccess(accessToken: String) = authenticateWithToken(AuthService.Facebook, accessToken)

            // A cancel only hides progress and shows no message.
            override fun onCancel() = hideProgress()

            override fun onError(error: Exception) = onAuthFailed(getString(R.string.social_login_unavailable))
        })
    }

    protected fun requestFacebookPermissions() {
        authType = AuthService.Facebook
        // The callback registered in setupFacebookLogin receives the result of this screen, so
        // that method must have run first.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    protected fun setupGoogleClient() {
        authType = AuthService.Google
    }

    protected fun startGoogleSignIn() {
        onAuthFailed(getString(R.string.social_login_unavailable))
    }

    protected fun createAppleSignInButton(): g_2 =
        g_2(getString(R.string.apple_client_id), getString(R.string.apple_redirect_uri), object : g_2.Callback {
            override fun onSignInWithAppleSuccess(authorizationCode: String) {
                authType = AuthService.Apple
                // The Apple authorization code is sent as the credential's token through the same
                // login path.
                authenticateWithCredential(AuthRequestBuilder(AuthService.Apple).setToken(authorizationCode))
            }

            override fun onSignInWithAppleFailure(error: Throwable) = onAuthFailed(getString(R.string.social_login_unavailable))

            override fun onSignInWithAppleCancel() = hideProgress()
        })

    protected fun selectAppleAuth(view: View) {
        authType = AuthService.Apple
    }

    companion object {
        /** The default-argument form that Java callers use: bit 1 of the mask takes the default (sign-up). */
        @JvmStatic
        fun `buildTermsLabel$default`(fragment: UserAuthBaseFragment, isSignUp: Boolean, mask: Int, marker: Any?): SpannableStringBuilder =
            fragment.buildTermsLabel(if (mask and 1 != 0) true else isSignUp)
    }
}
