/*
 * Builds the account and settings menu from an inflated layout. The rows are wired to handlers
 * that open forms, in-app or external screens, email composers and social apps. The logged-in and
 * logged-out sections are switched on stored login state. That happens in onStart and again every
 * time AppEvents emits a logout reason, which logout() itself posts. Interests flow through
 * selectedInterests: buildInterestOptions fills it from field defaults, the bottom-sheet callbacks
 * change it, and editInterest sends it. userConfigHelper is assigned in onAttach, so every handler
 * depends on attach having happened first.
 */
package app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import com.quarelix.android.talnoro.addon.responses.models.FormField
import com.quarelix.android.talnoro.addon.responses.models.ListFormField
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.pb.editorial.MainActivity
import com.pb.editorial.R
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.login.RegisterActivity
import com.pb.editorial.utils.webview.activity.InAppBrowserActivity
import app.talnoro.api.TalnoroApiClient
import app.analytics.AnalyticsManager
import analytics.ScreenViewParams
import form.FormType
import app.json.EditRequest
import app.json.StringList
import app.json.set
import app.membership.WebPageView
import app.tracking.WelredorTracker
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.PbOneTrustManager
import app.util.ProfileKeys
import app.util.launchHttp
import app.util.launchIfResolvable
import app.util.CrashlyticsLogKt.logToCrashlytics
import app.util.toList
import app.util.toMemberProfile
import bookmarks2.BookmarksFragment
import savedproducts.SavedProductsFragment
import shopping.SelectionBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoreMenuFragment : SettingsBaseFragment() {

    /**
     * This field is not injected; it is created in onAttach from the factory, and any read before
     * attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var userConfigHelper: AppPreferences
    @Inject
    lateinit var talnoroApiClient: TalnoroApiClient
    @Inject
    lateinit var mOneTrustManager: PbOneTrustManager
    @Inject
    lateinit var loggingManagerHelper: WelredorTracker
    @Inject
    lateinit var loggingManager: AnalyticsManager

    /**
     * Assigned only in onInterestsClick, and editInterest dismisses it, so editInterest must not
     * run before the interest sheet has been shown at least once.
     */
    protected lateinit var mOptionPickerBottomSheetDialog: SelectionBottomSheet
    /**
     * Stays null when the application class doesn't implement ActionHandler; every tracking call
     * uses ?. so tracking is simply skipped then.
     */
    private var analyticsTracker: AnalyticsTracker? = null
    /**
     * Holds the logout-reason subscription from onViewCreated; onDestroyView disposes it because
     * its callback calls requireView.
     */
    private var disposable: Disposable? = null
    /**
     * Filled asynchronously by the appInstanceId task in onCreateView; while null (not yet
     * returned or failed), buildDeviceInfo writes an empty FAAID.
     */
    private var faaid: String? = null
    private val crashlytics by lazy { com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() }
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created; a RESULT_OK from the edit form renews the JWT through the
     * host activity.
     */
    private val formLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Throws IllegalStateException if the fragment is detached; the cast on the next line
            // assumes the host is MainActivity and would throw ClassCastException under any other
            // host.
            requireActivity()
            (activity as MainActivity).renewJwt()
        }
    }
    /**
     * Keys of the interests currently chosen; a set, so checking the same item twice keeps one
     * entry.
     */
    private val selectedInterests = HashSet<String>()
    /**
     * AppState.instance is only fetched on the first read of sessionManager.
     */
    private val sessionManagerLazy = lazy { AppState.instance }
    protected val sessionManager by sessionManagerLazy

    /**
     * appLink is tried first and url is the browser fallback; name both picks the target package
     * in openSocialMedia and is sent to tracking.
     */
    protected data class SocialMediaItem(val name: String, val appLink: String, val url: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * The application context, not the activity, is checked, so the tracker exists only if the
         * Application class implements ActionHandler.
         */
        val trackerSource = context.applicationContext
        if (trackerSource is ActionHandler) {
            analyticsTracker = trackerSource.getState()
        }
        userConfigHelper = AppPreferences.FACTORY.create(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The instance id arrives later via the listener, possibly after the view is already on
        // screen; on failure faaid just stays null.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.appInstanceId.addOnSuccessListener { id ->
            faaid = id
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_more_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the R.string.you placeholder until updateAccountState in onStart puts in the real
        // name.
        setUserName(null)
        setupSocialClicks()

        disposable = null
        val logoutReasonObservable = AppEvents.getInstance().logoutReason
        // For every emitted reason, on the main thread: drop the API client's refresh token, then
        // re-render the account sections and the switch; the reason value itself is not read.
        disposable = logoutReasonObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { logoutReason ->
                talnoroApiClient.refreshToken = null
                updateAccountState()
                updateNotificationSwitch()
            }
            .subscribe()
        // Every row delegates to one handler below; views are looked up once here, when the view
        // exists.
        requireView().findViewById<TextView>(R.id.profileButton).setOnClickListener { onProfileClick() }
        requireView().findViewById<TextView>(R.id.interestsButton).setOnClickListener { onInterestsClick() }
        requireView().findViewById<TextView>(R.id.loginButton).setOnClickListener { openLogin() }
        requireView().findViewById<TextView>(R.id.registerButton).setOnClickListener { openRegister() }
        requireView().findViewById<TextView>(R.id.logoutButton).setOnClickListener { logout() }
        requireView().findViewById<TextView>(R.id.savedArticlesButton).setOnClickListener { onSavedArticlesClick() }
        requireView().findViewById<TextView>(R.id.savedProductsButton).setOnClickListener { onSavedProductsClick() }
        requireView().findViewById<TextView>(R.id.passwordButton).setOnClickListener { openPasswordChange() }
        requireView().findViewById<SwitchCompat>(R.id.notificationSwitch).setOnClickListener { onNotificationToggled() }
        // The whole row forwards to the switch's performClick, which toggles it and fires its
        // listener, so both tap targets share onNotificationToggled.
        requireView().findViewById<RelativeLayout>(R.id.notificationSwitchContainer).setOnClickListener {
            requireView().findViewById<SwitchCompat>(R.id.notificationSwitch).performClick()
        }
        requireView().findViewById<TextView>(R.id.notificationSettingsButton).setOnClickListener { openNotificationSettings() }
        requireView().findViewById<TextView>(R.id.shareAppButton).setOnClickListener { shareApp() }
        requireView().findViewById<TextView>(R.id.rateAppButton).setOnClickListener { rateApp() }
        requireView().findViewById<TextView>(R.id.contactUsButton).setOnClickListener { sendContactEmail() }
        requireView().findViewById<TextView>(R.id.reportBugButton).setOnClickListener { sendBugReport() }
        requireView().findViewById<TextView>(R.id.privacySettingsButton).setOnClickListener { openOneTrustSettings() }
        requireView().findViewById<TextView>(R.id.termsButton).setOnClickListener { openTerms() }
        requireView().findViewById<TextView>(R.id.privacyPolicyButton).setOnClickListener { openPrivacyPolicy() }
        // The card's content is set once here; updateAccountState only shows or hides the
        // ComposeView.
        setupMembershipCard()
        setVersionLabel()
    }

    override fun onDestroyView() {
        // Disposing with the view matters because the subscriber calls requireView, which throws
        // once the view is gone.
        disposable?.dispose()
        disposable = null
        // If the view dies while setLoading(true) is in effect, the success path never clears the
        // flag, so it is cleared here to keep the activity from staying untouchable.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from a fragment pushed by navigateToFragment.
        loggingManager.logEcommerceEvent(ScreenViewParams("settings", "setting", null, null))
        loggingManagerHelper.logSession(requireContext(), true)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a login or registration finished in another activity is
        // reflected as soon as the user comes back.
        updateAccountState()
        updateNotificationSwitch()
    }

    private fun startEditProfile() {
        // Logged before the addonInfo check, so the screen view is recorded even when no form
        // opens.
        loggingManager.logEcommerceEvent(ScreenViewParams("edit_profile", "account", null, null))
        if (sessionManager.addonInfo == null) return
        val intent = Intent(activity, FormActivity::class.java)
        intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.EditProfile)
        intent.putExtra("EXTRA_FORM_PROGRESS_BAR", false)
        intent.putExtra("EXTRA_FORM_CANCELABLE", true)
        // Goes through formLauncher, so a successful edit triggers the JWT renewal in its
        // callback.
        formLauncher.launch(intent)
    }

    private fun startSignUp() {
        if (sessionManager.addonInfo == null) return
        val intent = Intent(activity, FormActivity::class.java)
        intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
        intent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
        intent.putExtra("EXTRA_FORM_CANCELABLE", true)
        // Started with request code 8888 via startActivityForResult, so this result does not reach
        // formLauncher's callback.
        startActivityForResult(intent, 8888)
    }

    /**
     * While true, shows the progress bar and blocks touches on the whole activity window; each
     * true needs a later false, with onDestroyView as the backstop.
     */
    private fun setLoading(isLoading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        // A detached fragment gives a null window, and then only the progress bar changes.
        val window = if (activity != null) activity!!.window else null
        if (isLoading) {
            window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Walks every page in addonInfo.data, takes the first field per page named interestKey, and
     * makes one item per choice. An item is pre-checked when the field is a ListFormField whose
     * defaultValue holds the choice name. Example: defaults ["a"] and choices a, b give items a
     * (checked) and b (unchecked), with selectedInterests = {a}. Returns an empty list when
     * addonInfo or data is null.
     */
    private fun buildInterestOptions(): ArrayList<SelectionBottomSheet.Item> {
        val items = ArrayList<SelectionBottomSheet.Item>()
        val addonInfo = sessionManager.addonInfo ?: return items
        val pages = addonInfo.data ?: return items
        for (page in pages) {
            val fields = page.fields ?: continue
            var interestField: FormField? = null
            for (field in fields) {
                if (field?.fieldName == ProfileKeys.KeysAccessor.interestKey) {
                    interestField = field
                    break
                }
            }
            if (interestField == null) continue
            // Cleared for each page that has the field, so picks made by earlier sheet callbacks
            // are dropped. Only the last matching page's defaults remain. A matching field with
            // null choices still clears the set before skipping.
            selectedInterests.clear()
            val choices = interestField.choices ?: continue
            for (choice in choices) {
                val listField = interestField as? ListFormField
                // A field that is not a ListFormField, or has no defaultValue, gives false, so
                // nothing is pre-checked.
                val isInitialized = listField?.defaultValue?.any { it == choice.name } == true
                items.add(
                        SelectionBottomSheet.Item(
                                choice.display.orEmpty(),
                                isInitialized,
                                choice.name.orEmpty()
                        )
                )
                if (isInitialized) {
                    choice.name?.let { selectedInterests.add(it) }
                }
            }
        }
        return items
    }

    /**
     * Sends the whole selectedInterests set as the interest field, then reloads the data
     * collection config so addonInfo and the stored member profile match the server.
     */
    private fun editInterest() {
        mOptionPickerBottomSheetDialog.dismiss()
        // Taken before the request so the UI step runs on the view's lifecycle; if the view is
        // destroyed first, that step is cancelled.
        val uiScope = viewLifecycleOwner.lifecycleScope
        setLoading(true)
        launchHttp({
            // Both tokens are re-read from preferences right before the call, because the logout
            // subscriber may have nulled refreshToken.
            talnoroApiClient.authToken = userConfigHelper.getFirebaseToken()
            talnoroApiClient.refreshToken = userConfigHelper.getJwt()
            val editRequest = EditRequest()
            val interests = StringList()
            // Iterates a copy, so sheet callbacks changing the set at the same time can't disturb
            // the loop.
            for (interest in selectedInterests.toList()) {
                interests.add(interest)
            }
            editRequest[ProfileKeys.KeysAccessor.interestKey] = interests
            val editResponse = talnoroApiClient.editInterests(editRequest)
            // The config is only fetched after a successful edit; a missing body counts the same
            // as a failed edit.
            val dataResponse = if (editResponse.isSuccessful) talnoroApiClient.dataCollectionConfig().body() else null
            // State is replaced only when both calls succeeded, so a failed reload leaves the old
            // addonInfo and profile in place.
            if (editResponse.isSuccessful && dataResponse != null) {
                sessionManager.addonInfo = dataResponse
                userConfigHelper.setMemberProfile(dataResponse.toMemberProfile())
            }
            // The toast appears only when the config came back, but loading is always cleared here
            // so the window becomes touchable again.
            uiScope.launch {
                if (dataResponse != null) {
                    Toast.makeText(requireContext(), "Update Interests success", Toast.LENGTH_SHORT).show()
                }
                setLoading(false)
            }
        })
    }

    /**
     * Does nothing without addonInfo; users flagged by needsFormFill get the sign-up form instead
     * of the edit form.
     */
    private fun onProfileClick() {
        if (sessionManager.addonInfo == null) return
        if (userConfigHelper.needsFormFill()) {
            startSignUp()
        } else {
            startEditProfile()
        }
    }

    /**
     * Shows exactly one of the two layouts, plus the membership card only when logged in; a
     * logged-in user with no stored user object keeps whatever name is already shown.
     */
    protected fun updateAccountState() {
        if (userConfigHelper.isLoggedIn()) {
            Log.d("MoreMenuFragment", "user is authenticated")
            requireView().findViewById<LinearLayout>(R.id.loggedOutLayout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.loggedInLayout)?.visibility = View.VISIBLE
            requireView().findViewById<ComposeView>(R.id.membershipCardView).visibility = View.VISIBLE
            val user = userConfigHelper.getUser()
            user?.let { setUserName(it.displayName) }
            // Adds a session log on each logged-in render, on top of the one in onResume.
            loggingManagerHelper.logSession(requireContext(), true)
        } else {
            showLoggedOutState()
        }
    }

    private fun showLoggedOutState() {
        Log.d("MoreMenuFragment", "user is not authenticated")
        requireView().findViewById<LinearLayout>(R.id.loggedOutLayout)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.loggedInLayout)?.visibility = View.GONE
        requireView().findViewById<ComposeView>(R.id.membershipCardView).visibility = View.GONE
        setUserName(null)
    }

    private fun openOneTrustSettings() {
        // Taps are ignored until mOneTrustManager reports its SDK initialized, and also when no
        // activity is attached.
        if (mOneTrustManager.isSdkInitialized()) {
            activity?.let { activity ->
                mOneTrustManager.showPreferenceCenter(fragmentActivity = activity)
            }
        }
    }

    /**
     * The notification switch's state is stored as the compact-layout preference; tracking reads
     * the value back from preferences, so it reports what was saved.
     */
    protected fun onNotificationToggled() {
        val isLayoutCompacted = requireView().findViewById<SwitchCompat>(R.id.notificationSwitch).isChecked
        userConfigHelper.setCompactLayout(isLayoutCompacted)
        analyticsTracker?.trackLayout(userConfigHelper.isCompactLayout())
    }

    private fun openPasswordChange() {
        // Opens the password URL in the in-app browser with back navigation enabled.
        loggingManager.logEcommerceEvent(ScreenViewParams("password", "account", null, null))
        val intent = Intent(activity, InAppBrowserActivity::class.java)
        intent.putExtra(InAppBrowserActivity.urlKey, getString(R.string.password_url))
        intent.putExtra(InAppBrowserActivity.titleKey, getString(R.string.password))
        intent.putExtra(InAppBrowserActivity.backEnabledKey, true)
        startActivity(intent)
    }

    private fun onSavedArticlesClick() {
        // Same gate as the profile row: users who still need to fill the form are sent to sign-up.
        if (userConfigHelper.needsFormFill()) {
            startSignUp()
        } else {
            loggingManager.logEcommerceEvent(ScreenViewParams("saved_articles", "bookmark", null, null))
            navigateToFragment(BookmarksFragment.newInstance())
        }
    }

    private fun onSavedProductsClick() {
        if (userConfigHelper.needsFormFill()) {
            startSignUp()
        } else {
            loggingManager.logEcommerceEvent(ScreenViewParams("saved_products", "bookmark", null, null))
            navigateToFragment(SavedProductsFragment())
        }
    }

    /**
     * Opens a tag-style multi-select sheet, or sign-up if the form is still needed. Building the
     * items first resets selectedInterests to the server defaults. The callbacks then edit that
     * set until onItemRemoved triggers the upload.
     */
    private fun onInterestsClick() {
        if (userConfigHelper.needsFormFill()) {
            startSignUp()
        } else {
            val callback = object : SelectionBottomSheet.MultipleSelectItemCallback {
                override fun onItemChecked(displayName: String, key: String) {
                    selectedInterests.add(key)
                }

                // This callback, not any save button here, is what uploads the current selection
                // through editInterest.
                override fun onItemRemoved(displayNames: String) {
                    editInterest()
                }

                override fun onItemDeselected(displayName: String, key: String) {
                    selectedInterests.remove(key)
                }
            }
            val config = SelectionBottomSheet.MultipleSelectItemConfig(callback)
            config.title = getString(R.string.your_interest)
            config.items = buildInterestOptions()
            config.mainDescription = getString(R.string.interest_des)
            config.viewType = SelectionBottomSheet.ViewType.Tag
            // Kept in the field so editInterest can dismiss this same sheet.
            mOptionPickerBottomSheetDialog = SelectionBottomSheet.newInstance(config)
            mOptionPickerBottomSheetDialog.show(childFragmentManager, null)
            loggingManager.logEcommerceEvent(ScreenViewParams("interests", "setting", null, null))
        }
    }

    /**
     * An empty appLink goes straight to the web URL chooser. Otherwise appLink is opened with
     * ACTION_VIEW, pinned to the app's package for "facebook", "ig" and "youtube". Other names,
     * such as "pinterest" and "weibo", go unpinned to any handler of the link. If the launch
     * throws, it falls back to the web URL.
     */
    protected fun openSocialMedia(socialMedia: SocialMediaItem) {
        analyticsTracker?.trackSocialShare(socialMedia.name)
        if (TextUtils.isEmpty(socialMedia.appLink)) {
            openUrlInChooser(socialMedia.url)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.appLink))
        when (socialMedia.name) {
            "facebook" -> {
                intent.setPackage("com.facebook.katana")
                try {
                    // The Lite version check only writes a debug log when versionCode reaches the
                    // threshold; it never changes the intent, and a missing package is ignored.
                    val packageInfo = context?.packageManager?.getPackageInfo("com.facebook.lite", 0)
                    if ((packageInfo?.versionCode ?: 0) >= 3002850) {
                        Log.d("MoreMenuFragment", "new facebook app")
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Facebook Lite is not installed.
                }
            }
            "ig" -> intent.setPackage("com.instagram.android")
            "youtube" -> intent.setPackage("com.google.android.youtube")
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("MoreMenuFragment", "failed to launch ${socialMedia.name} app", e)
            openUrlInChooser(socialMedia.url)
        }
    }

    protected fun openUrlInChooser(url: String) {
        // createChooser makes the system ask for a browser every time instead of using a default.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val chooser = Intent.createChooser(browserIntent, getString(R.string.open))
        startActivity(chooser)
    }

    /**
     * Replaces the container this fragment sits in (its own id) with the new fragment, pushing a
     * back-stack entry named after its class. Back then returns here using the reverse slide
     * animations. Nothing happens when fragmentManager is null.
     */
    fun navigateToFragment(fragment: Fragment) {
        val fragmentManager = fragmentManager
        fragmentManager?.beginTransaction()
                ?.setCustomAnimations(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right
                )
                ?.replace(id, fragment)
                ?.addToBackStack(fragment.javaClass.simpleName)
                ?.commit()
    }

    protected fun openAppDetailsSettings() {
        val activity = activity
        if (activity != null) {
            // Generic app details screen, used as the fallback when the notification screen can't
            // be opened.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + activity.packageName)
            startActivity(intent)
        }
    }

    protected fun openAppNotificationSettings() {
        val activity = activity
        if (activity != null) {
            // The app_package and app_uid extras serve older releases; from API 26 the screen
            // reads the package from EXTRA_APP_PACKAGE, added below.
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("app_package", activity.packageName)
            intent.putExtra("app_uid", activity.applicationInfo.uid)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            }
            startActivity(intent)
        }
    }

    protected fun openNotificationSettings() {
        // Skips entirely when detached, because the settings intents need an activity.
        if (!isAdded) return
        analyticsTracker?.trackScreenName("notification_settings")
        try {
            openAppNotificationSettings()
        } catch (e: ActivityNotFoundException) {
            logToCrashlytics(
                    crashlytics,
                    Log.ERROR,
                    "MoreMenuFragment",
                    "app notification settings intent is unavailable on ${Build.VERSION.RELEASE}"
            )
            crashlytics.recordException(e)
            openAppDetailsSettings()
        }
    }

    protected fun openPrivacyPolicy() {
        val config = sessionManager.mobileConfig ?: return
        val context = context ?: return
        val path = config.websiteUrl + "/privacy/"
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(context, Uri.parse(path))
        analyticsTracker?.trackUrlLoad(path, "privacy")
    }

    protected fun rateApp() {
        val appPackageName = context?.packageName
        val activity = activity ?: return
        if (appPackageName != null) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=$appPackageName")
            }
            if (intent.resolveActivity(activity.packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    protected fun openRegister() {
        val activity = activity
        if (activity != null) {
            // Started from the activity, so result code 256 goes to the activity, not this
            // fragment; login below uses the same code.
            activity.startActivityForResult(
                    Intent(activity, RegisterActivity::class.java),
                    256
            )
            // Passing 0, 0 turns off the open transition animation.
            activity.overridePendingTransition(0, 0)
        }
    }

    protected fun openLogin() {
        val activity = activity
        if (activity != null) {
            activity.startActivityForResult(
                    Intent(activity, LoginActivity::class.java),
                    256
            )
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Each button passes a fixed SocialMediaItem. The instagram and youtube app links are plain
     * https URLs, so only the package pin in openSocialMedia routes them into the app.
     */
    protected fun setupSocialClicks() {
        requireView().findViewById<TextView>(R.id.facebookButton).setOnClickListener {
            openSocialMedia(
                SocialMediaItem(
                        "facebook",
                        "fb://facewebmodal/f?href=https%3A%2F%2Fwww.facebook.com%2Fexamplemag",
                        "https://www.facebook.com/examplemag"
                )
            )
        }
        requireView().findViewById<TextView>(R.id.pinterestButton).setOnClickListener {
            openSocialMedia(
                SocialMediaItem(
                        "pinterest",
                        "pinterest://www.pinterest.com/examplemag",
                        "https://www.pinterest.com/examplemag"
                )
            )
        }
        requireView().findViewById<TextView>(R.id.weiboButton).setOnClickListener {
            openSocialMedia(
                SocialMediaItem(
                        "weibo",
                        "sinaweibo://userinfo?uid=1000000000&luicode=10000011&lfid=&featurecode=",
                        "https://weibo.com/examplemag"
                )
            )
        }
        requireView().findViewById<TextView>(R.id.instagramButton).setOnClickListener {
            openSocialMedia(
                SocialMediaItem("ig", "https://instagram.com/_u/examplemag", "https://instagram.com/examplemag")
            )
        }
        requireView().findViewById<TextView>(R.id.youtubeButton).setOnClickListener {
            openSocialMedia(
                SocialMediaItem("youtube", "https://www.youtube.com/examplemag", "https://www.youtube.com/examplemag")
            )
        }
    }

    protected fun openTerms() {
        val config = sessionManager.mobileConfig ?: return
        val context = context ?: return
        val path = config.websiteUrl + "/terms/"
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(context, Uri.parse(path))
        analyticsTracker?.trackUrlLoad(path, "tnc")
    }

    protected fun sendBugReport() {
        val contactEmail = getString(R.string.contact_us_email)
        // SENDTO with a bare "mailto:" narrows handlers to email apps. The subject reads "<app
        // name> APP: <report bug title>" and the body is buildDeviceInfo.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
            putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} APP: ${getString(R.string.report_bug)}")
            putExtra(
                    Intent.EXTRA_TEXT,
                    buildDeviceInfo()
            )
        }
        activity?.let { activity ->
            activity.launchIfResolvable(intent) {
                startActivity(Intent.createChooser(intent, getString(R.string.report_bug)))
            }
        }
        // Tracked on every tap, whether or not a mail app actually opened.
        analyticsTracker?.trackSearchType("report_issues")
    }

    protected fun shareApp() {
        val appUrl = getString(R.string.share_app_url)
        // Plain-text share of the store URL, with the app name as subject; the chooser is shown
        // every time.
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, appUrl)
                .setType("text/plain")
        startActivity(Intent.createChooser(intent, getString(R.string.share_this_app)))
        analyticsTracker?.trackExternalLink(appUrl)
    }

    /**
     * Local session, profile and form-fill flag are cleared and the logged-out layout shown before
     * the reason is posted. The subscriber from onViewCreated then nulls the refresh token and
     * re-renders.
     */
    protected fun logout() {
        sessionManager.items.clear()
        sessionManager.reset()
        userConfigHelper.setMemberProfile(null)
        userConfigHelper.setNeedFillInForm(false)
        showLoggedOutState()
        AppEvents.getInstance().postLogoutReason(LoginActivity.LoginReason.UserAction)
    }

    protected fun sendContactEmail() {
        // Same composer as sendBugReport, but with the contact subject and tracking type.
        val contactEmail = getString(R.string.contact_us_email)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
            putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} APP: ${getString(R.string.contact_us)}")
            putExtra(
                    Intent.EXTRA_TEXT,
                    buildDeviceInfo()
            )
        }
        activity?.let { activity ->
            activity.launchIfResolvable(intent) {
                startActivity(Intent.createChooser(intent, getString(R.string.contact_us)))
            }
        }
        analyticsTracker?.trackSearchType("contact_us")
    }

    /**
     * Body text for the support emails. The version text here is a literal that must be kept in
     * step with setVersionLabel. The OneTrust versions, webview user agent, push token and FAAID
     * are read at call time.
     */
    protected fun buildDeviceInfo(): String {
        val osInfo = "${Build.VERSION.RELEASE} ${Build.VERSION.SECURITY_PATCH}"
        return "\n${getString(R.string.report_bug_technical_info_description)}\n\n" +
                "Device info: ${Build.BRAND} ${Build.MODEL} ($osInfo)\n" +
                "App version: 2.5.5 (336) " +
                "(OT (pv: ${mOneTrustManager.getPublishVersion()})(sv: ${mOneTrustManager.getScriptVersion()})\n" +
                "Google Play Service version: ${getPlayServicesVersion()}\n" +
                "Web Engine: ${userConfigHelper.getWebviewUserAgent()}\n" +
                "Token: ${userConfigHelper.getFirebaseToken()}\n" +
                "FAAID: ${faaid.orEmpty()}"
    }

    protected fun getPlayServicesVersion(): String {
        // The three listed unavailability codes map to text. Every other result, SUCCESS included,
        // reads the gms package's versionName. A missing package is logged, recorded and reported
        // as "service missing".
        val context = context ?: return "invalid context"
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return when (availability) {
            ConnectionResult.SERVICE_MISSING -> "service missing"
            ConnectionResult.SERVICE_DISABLED -> "service disabled"
            ConnectionResult.SERVICE_INVALID -> "service invalid"
            else -> try {
                val packageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                logToCrashlytics(
                        crashlytics,
                        Log.WARN,
                        "MoreMenuFragment",
                        "failed to retrieve play service package"
                )
                crashlytics.recordException(e)
                "service missing"
            }
        }
    }

    private fun setupMembershipCard() {
        // Every time the lifecycle reaches RESUMED, the card is hidden, shown again 1000 ms later
        // with a fade and expand, e.g. resume at 0 s, visible at about 1 s. The exit fade has zero
        // duration, so it vanishes at once. Leaving RESUMED cancels the block, even during the
        // delay.
        requireView().findViewById<ComposeView>(R.id.membershipCardView).setContent {
            val lifecycleOwner = LocalLifecycleOwner.current
            var isVisible by remember { mutableStateOf(false) }
            // The constant key starts the effect once when the content enters composition and
            // doesn't restart it on recomposition.
            LaunchedEffect(true) {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    isVisible = false
                    delay(1000)
                    isVisible = true
                }
            }
            AnimatedVisibility(
                visible = isVisible,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut(animationSpec = tween(0))
            ) {
                Box(
                    modifier = Modifier.clickable { onProfileClick() }
                ) {
                    // zIndex -1 draws the column below the overlay Box, so the overlay gets taps
                    // before the web page inside can consume them.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .zIndex(-1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(18.dp))
                        // The link is read from preferences on each composition of this block.
                        WebPageView(
                                url = userConfigHelper.getMembershipCardLink(), client = talnoroApiClient
                        )
                        Spacer(modifier = Modifier.height(18.dp))
                        Spacer(modifier = Modifier.height(8.dp))
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .height(1.dp)
                                .fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Transparent overlay so taps anywhere on the card open the profile.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable { onProfileClick() }
                    ) {}
                }
            }
        }
    }

    protected fun setVersionLabel() {
        val versionLabel = requireView().findViewById<TextView>(R.id.versionLabel)
        // Version and build are literals formatted into R.string.version_label; they must match
        // the ones in buildDeviceInfo.
        versionLabel.text = getString(R.string.version_label, "2.5.5", 336.toString(10))
    }

    protected fun setUserName(userName: String? = null) {
        // Null, the default, shows the R.string.you placeholder.
        requireView().findViewById<TextView>(R.id.userNameText).text =
            userName ?: getString(R.string.you)
    }

    protected fun updateNotificationSwitch() {
        // Setting isChecked in code doesn't fire the click listener, so syncing here doesn't write
        // the preference again.
        requireView().findViewById<SwitchCompat>(R.id.notificationSwitch).isChecked = userConfigHelper.isCompactLayout()
    }

    companion object
}
