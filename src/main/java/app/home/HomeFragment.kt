package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.talnoro.api.TalnoroApiClient
import app.settings.MoreMenuFragment
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.LinkHelper
import app.util.launchHttp
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.mimelix.MimeLixLoginFragment
import com.pb.editorial.mimelix.MimeLixMainFragment
import com.pb.editorial.login.FormActivity
import config.MobileConfig
import deeplink.DynamicLinkData
import dialog.DialogBuilder
import features.FeatureFlags
import form.FormType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notification.NotificationMessage
import shopping.ShoppingMainFragment

/**
 * Hosts the bottom navigation bar and swaps the main content fragment.
 */
class HomeFragment : BaseFragment() {
    lateinit var talnoroApiClient: TalnoroApiClient
    protected var analytics: AnalyticsTracker? = null
    protected var mobileConfig: MobileConfig? = null
    protected lateinit var userConfigHelper: AppPreferences
    private var selectedTab: View? = null

    private val disposables = CompositeDisposable() // holds rxJava Disposable items
    private val tabViews = mutableListOf<View>() // Track all tab views


    protected val mimeLix: AppState by lazy { AppState.getInstance() }

    init {
        // Retaining the instance keeps fields such as selectedTab, mobileConfig and the
        // disposables across activity recreation on configuration changes, so the chosen tab
        // outlives a rotation.
        setRetainInstance(true)
    }

    /**
     * Change to MimeLix tab
     * @param view the View that triggered the change
     */
    private fun selectMimeLixTab(view: View) {
        // Tapping the tab that is already selected does nothing: no fragment is recreated and no
        // analytics event is sent.
        if (selectedTab != view) {

            // the sign up form has to be filled before entering the bee club
            if (userConfigHelper.needsFormFill()) {
                // While the form is pending, the tab never becomes selected. Without addonInfo the
                // tap is ignored entirely. The form's result comes back under request code 8888.
                if (mimeLix.addonInfo != null) {
                    val signupIntent = Intent(activity, FormActivity::class.java)
                    signupIntent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                    signupIntent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                    signupIntent.putExtra("EXTRA_FORM_CANCELABLE", true)
                    startActivityForResult(signupIntent, 8888)
                }
                return
            }
            // show bee club login window if not logged in
            if (!userConfigHelper.isLoggedIn()) {
                showFragment(MimeLixLoginFragment())
            } else {
                showFragment(MimeLixMainFragment())
            }
            selectedTab = view
            val context = getContext()
            if (context != null) {
                requireView().findViewById<ImageView>(R.id.btnMimeLix)
                    .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
            }
            analytics?.trackTabSelect("mimelix")
            updateTabIcons(requireView().findViewById(R.id.btnMimeLix))
        }
    }

    /**
     * Change to Shopping tab
     * @param view the View that triggered the change
     */
    private fun selectShoppingTab(view: View) {
        if (selectedTab != view) {
            selectedTab = view
            val context = getContext()
            if (context != null) {
                requireView().findViewById<ImageView>(R.id.btnShopping)
                    .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
            }
            showFragment(ShoppingMainFragment())
            analytics?.trackTabSelect("shopping")
            updateTabIcons(requireView().findViewById(R.id.btnShopping))
        }
    }

    /**
     * Registers the bottom navigation tabs and their click listeners
     */
    private fun setupTabs() {
        // selectedTab is first set in onViewCreated, so this returns early only when the view has
        // not been created yet. That means requireView below cannot fail on this path.
        if (selectedTab == null) {
            return
        }

        // setupTabs can run again, from a cached config on each onStart or from each config
        // emission. Clearing first keeps tabViews at exactly four entries instead of accumulating
        // duplicates.
        tabViews.clear()

        // Setup Home tab
        val homeTab = requireView().findViewById<ImageView>(R.id.btnHome)
        tabViews.add(homeTab)

        // Setup MimeLix tab
        val mimeLixTab = requireView().findViewById<ImageView>(R.id.btnMimeLix)
        tabViews.add(mimeLixTab)

        // Setup Shopping tab
        val shoppingTab = requireView().findViewById<ImageView>(R.id.btnShopping)
        tabViews.add(shoppingTab)

        // Setup Profile tab
        val profileTab = requireView().findViewById<LinearLayout>(R.id.btnProfile)
        tabViews.add(profileTab)

        // Refresh the icons for the selected tab
        if (selectedTab != null) {
            updateTabIcons(selectedTab!!)
        }

        // Set click listeners for tabs
        homeTab.setOnClickListener{ view -> onHomeTabClick(this, view) }
        mimeLixTab.setOnClickListener{ view -> onMimeLixClick(this, view) }
        shoppingTab.setOnClickListener{ view -> onShoppingClick(this, view) }
        profileTab.setOnClickListener{ view -> onSettingsTabClick(this, view) }

        // update profile image based user configuration
        updateProfileAvatar()
    }

    /**
     * Set the default icon for tab view based on `selectedView`
     *
     * @param selectedView the current selected tab
     */
    private fun updateTabIcons(selectedView: View) {

        val context = getContext()
        // A guest has no pending sign-up form and is not logged in. Guests show the profile as a
        // tinted ivProfile with no circle behind it, while members show the circle drawable.
        val isGuest = !userConfigHelper.needsFormFill() &&
                !userConfigHelper.isLoggedIn()
        // Reset all tabs to default color
        for (view in tabViews) {
            if (context != null) {
                if (view is ImageView) {
                    view.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            android.R.color.darker_gray
                        )
                    )
                }
                // The profile tab is a LinearLayout, so the ImageView branch above never tints it.
                // Its icon and container are reset here instead.
                if(view.id == R.id.btnProfile) {
                    if (isGuest) {
                        requireView().findViewById<ImageView>(R.id.ivProfile)
                            .setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray))
                        requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background = null
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer)
                            .background =ContextCompat.getDrawable(context, R.drawable.ic_gray_circle_img)
                    }
                }
            }
        }
        // Callers set selectedTab before passing the same view, so the selected colour is normal.
        // bottomIconTintColor applies only when a view other than selectedTab is passed.
        when (selectedView.getId()) {
            R.id.btnHome -> {
                if (context != null) {
                    if (selectedTab == selectedView) requireView().findViewById<ImageView>(R.id.btnHome)
                        .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
                    else
                        requireView().findViewById<ImageView>(R.id.btnHome)
                            .setColorFilter(ContextCompat.getColor(context, R.color.bottomIconTintColor))
                }
            }

            R.id.btnMimeLix -> {
                if (context != null) {
                    if (selectedTab == selectedView) requireView().findViewById<ImageView>(R.id.btnMimeLix)
                        .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
                    else
                        requireView().findViewById<ImageView>(R.id.btnMimeLix)
                            .setColorFilter(ContextCompat.getColor(context, R.color.bottomIconTintColor))
                }
            }

            R.id.btnShopping -> {
                if(context != null) {
                    if (selectedTab == selectedView) requireView().findViewById<ImageView>(R.id.btnShopping)
                        .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
                    else
                        requireView().findViewById<ImageView>(R.id.btnShopping)
                            .setColorFilter(ContextCompat.getColor(context, R.color.bottomIconTintColor))
                }
            }

            R.id.btnProfile -> {
                if (context != null) {
                    if (selectedTab == selectedView) {
                        if (isGuest) {
                            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background = null
                            requireView().findViewById<ImageView>(R.id.ivProfile)
                                .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer)
                                .background = ContextCompat.getDrawable(context, R.drawable.ic_black_circle_img)
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer)
                            .background =
                                    ContextCompat.getDrawable(context, R.drawable.ic_gray_circle_img)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // the application provides the analytics tracker when it implements ActionHandler
        when (val actionHandler = context.applicationContext) {
            is ActionHandler -> {
                analytics = actionHandler.state
            }
        }

        // The preferences are created on attach. Methods called before this point must check
        // isInitialized, as updateProfileAvatar does.
        userConfigHelper = AppPreferences.FACTORY.create(context)

    }

    /**
     * Extracts any deep link parameters passed for the ones received from Dynamic Link
     */
    fun checkDynamicLinks() {
        val activity = activity ?: return
        val launchIntent = activity.intent ?: return
        if (FeatureFlags.isDynamicLinksEnabled()) {
            DynamicLinkData.retrieve(activity) { pendingDynamicLinkData ->
                handleDynamicLink(activity, this, launchIntent, pendingDynamicLinkData)
            }
        }
    }

    companion object {
        /**
         * Extracts the url and opens it as an article
         * @param activity the activity responsible for handling this request
         * @param pendingDynamicLinkData the object containing the command and information passed by the deep link
         */
        private fun handleDynamicLink(
            activity: FragmentActivity,
            fragment: HomeFragment,
            launchIntent: Intent,
            pendingDynamicLinkData: DynamicLinkData?
        ) {
            var deepLink: Uri? = null
            deepLink = pendingDynamicLinkData?.link
            // A callback without data or without a link is ignored, and the launch intent is then
            // left untouched.
            if (deepLink != null) {
                val url = deepLink.toString()
                val normalizedUrl = LinkHelper.normalizeSchemeUrl(url, activity)
                fragment.openArticleById(normalizedUrl, launchIntent)
            }
        }

        private fun onMimeLixClick(fragment: HomeFragment, view: View) {
            fragment.selectMimeLixTab(view)
        }

        private fun onShoppingClick(fragment: HomeFragment, view: View) {
            fragment.selectShoppingTab(view)
        }

        private fun onSettingsTabClick(fragment: HomeFragment, view: View) {
            if (fragment.selectedTab != view) {
                fragment.selectedTab = view
                fragment.showFragment(MoreMenuFragment())
                fragment.analytics?.trackTabSelect("setting")
                fragment.updateTabIcons(fragment.requireView().findViewById(R.id.btnProfile))
            }
        }

        private fun onHomeTabClick(fragment: HomeFragment, view: View) {
            if (fragment.selectedTab != view) {
                fragment.selectedTab = view
                val context = fragment.context
                if (context != null) {
                    fragment.requireView().findViewById<ImageView>(R.id.btnHome)
                        .setColorFilter(ContextCompat.getColor(context, R.color.bottom_icon_selector))
                }
                fragment.showFragment(HomeTabsFragment())
                fragment.analytics?.trackTabSelect("home")
                fragment.updateTabIcons(fragment.requireView().findViewById(R.id.btnHome))
            }
        }

        /**
         * Used by the event subscription, which passes the view found by id rather than a clicked
         * view.
         */
        private fun onMimeLixTabClicked(fragment: HomeFragment, view: View) {
            fragment.selectMimeLixTab(view)
        }

        private fun onShoppingTabClicked(fragment: HomeFragment, view: View) {
            fragment.selectShoppingTab(view)
        }

        private fun setupTabsFrom(fragment: HomeFragment) {
            fragment.setupTabs()
        }

        /**
         * Check the article and load it (either in app or in a browser depending on the article type)
         *
         * @param activity the activity responsible for handling this request
         * @param article the loaded article
         * @param message the original message that was responsible for opening this
         * @param url the url of the article tied to the message
         */
        private fun openArticleFromMessage(
            fragment: HomeFragment, activity: FragmentActivity, article: TalnoroArticleResponse?,
            message: NotificationMessage, url: String
        ) {
            fragment.openArticleOrBrowser(activity, article, message, url)
        }

        const val ITEM_COUNT: Int = 8
    }

    @SuppressLint("CheckResult")
    protected fun subscribeToEvents() {
        val events = AppEvents.getInstance()

        // listen for bottom navigation tab change requests
        disposables.addAll(
            events.count
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Int>() {
                    // Index 1 selects MimeLix and 2 selects Shopping. Any other index is ignored.
                    override fun onNext(index: Int) {
                        when (index) {
                            1 -> onMimeLixTabClicked(
                                this@HomeFragment,
                                requireView().findViewById(R.id.btnMimeLix)
                            )

                            2 -> onShoppingTabClicked(
                                this@HomeFragment,
                                requireView().findViewById(R.id.btnShopping)
                            )
                        }
                    }

                    // After onError this observer receives no more events, so later tab change
                    // requests are lost until subscribeToEvents runs again.
                    override fun onError(e: Throwable) {
                        Log.e(
                            "HomeFragment",
                            "failed to process bottom navigation bar tap change request", e
                        )
                    }

                    override fun onComplete() {
                    }
                }),
            events.notification
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<NotificationMessage>() {
                    override fun onNext(message: NotificationMessage) {
                        openNotificationMessage(message, true)
                    }

                    override fun onError(e: Throwable) {
                        Log.e(
                            "HomeFragment",
                            "failed to process received notification message", e
                        )
                    }

                    override fun onComplete() {}
                })
        )
    }

    @SuppressLint("CheckResult")
    protected fun loadMobileConfig() {
        val state = AppState.getInstance()
        // A cached config sets up the tabs synchronously. Otherwise the tabs wait for the first
        // emitted config.
        if (state.mobileConfig == null) {
            val events = AppEvents.getInstance()

            // fetch the mobile config before setting up the tabs
            disposables.add(
                events.mobileConfig
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<MobileConfig>() {
                        override fun onNext(result: MobileConfig) {
                            // Each emission replaces mobileConfig and rebuilds the tabs. The
                            // observer releases itself once the stream completes.
                            mobileConfig = result
                            setupTabsFrom(this@HomeFragment)
                        }

                        override fun onError(e: Throwable) {
                            Log.e("HomeFragment", "failed to retrieve mobile config", e)
                        }

                        override fun onComplete() {
                            this.dispose()
                        }
                    })
            )
        } else {
            mobileConfig = state.mobileConfig
            setupTabs()
        }
    }

    /**
     * From a message open either the link in app or through the user's preferred browser
     *
     * @param message the message to open
     * @param showDialog true to prompt a confirmation dialog, false to always open the article or url
     */
    protected fun openNotificationMessage(message: NotificationMessage, showDialog: Boolean) {
        val url = message.link
        val articleUrl = LinkHelper.toApiUrl(url)
        launchHttp(
            {
                val response = talnoroApiClient.getPostWithUrl(articleUrl)
                // A null response is only logged. Unlike a failed status or a thrown error, it
                // does not fall back to opening the url in a browser.
                if (response == null) {
                    Log.e("HomeFragment", "failed to load post received from notification; url="+articleUrl)
                    return@launchHttp
                }
                val article = response.body()
                // The dialog, the article or the fallback touch the screen: on the main thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful && article != null) {
                        val fragmentActivity = getActivity()
                        // The else belongs to `if (showDialog)`, so when there is no activity nothing
                        // opens and no fallback runs.
                        if (fragmentActivity != null) if (showDialog) {
                            val builder = DialogBuilder.create(fragmentActivity)
                                .setPositiveButtonResId(
                                    R.string.open
                                ) { openArticleFromMessage(this@HomeFragment,fragmentActivity, article, message, articleUrl) }
                                .setNegativeButtonResId(R.string.cancel) { }
                            builder.show(getString(R.string.received_notification))
                        } else {
                            AppEvents.getInstance().postMainPageRequested(false)
                            openArticleOrBrowser(fragmentActivity, article, message, articleUrl)
                        }
                    } else {
                        Log.e(
                            "HomeFragment",
                            "failed to load post received from notification; url=" + articleUrl + "; statusCode=" + response.code()
                        )
                        // The fallback receives the original message link rather than the value
                        // returned by LinkHelper.toApiUrl.
                        openNotificationFallback(url, showDialog, message)
                    }
                }
            },
            { err ->
                Log.e("HomeFragment","failed to load post received from notification; url="+articleUrl,err)
                withContext(Dispatchers.Main) { openNotificationFallback(url, showDialog, message) }
            }
        )
    }

    /**
     * Check the article and load it (either in app or in a browser depending on the article type)
     *
     * @param activity the activity responsible for handling this request
     * @param article the loaded article
     * @param message the original message that was responsible for opening this
     * @param url the url of the article tied to the message
     */
    private fun openArticleOrBrowser(
        activity: FragmentActivity,
        article: TalnoroArticleResponse?, message: NotificationMessage, url: String
    ) {
        // The article opens in the app only when isOpenInApp is exactly true. A null article, a
        // null talnoroSpecific or a null flag all count as false and lead to the browser branch.
        val runPostProcessing = article?.talnoroSpecific?.isOpenInApp == true
        if (article != null && runPostProcessing) {
            val intent = Intent(activity, ArticleActivity::class.java).apply {
                putExtra(
                    ArticleActivity.Companion.getArticleKey(),
                    article
                )
                putExtra(ArticleActivity.Companion.getShowAdKey(), true)
            }

            // overridePendingTransition must follow startActivity immediately to replace that
            // transition. Passing (0, 0) removes the animation.
            startActivity(intent)

            // disable the transition animation
            activity.overridePendingTransition(0,0)

            // track app open when notification is clicked to open an in-app link
            analytics?.trackPageLink(message.message, url)
        } else {
            //open with the default browser if not opening in-app
            if(article?.link!=null) {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(activity, Uri.parse(article?.link))
            }
        }
    }

    /**
     * Load an article into the activity
     * @param url the url of the article to fetch its information
     */
    private fun openArticleById(url: String, launchIntent: Intent?) {
        if (url.length > 0) {
            val intent = Intent(activity, ArticleActivity::class.java).apply {
                putExtra(
                    ArticleActivity.Companion.getArticleUrlKey(),
                    url
                )
                putExtra(ArticleActivity.Companion.getShowAdKey(), true)
            }
            startActivity(intent)
        }

        // to avoid opening it on app relaunch
        if (launchIntent != null) {
            // handleLaunchIntent runs on every onStart and reads the activity's intent, so the
            // data and extras are cleared here. Otherwise returning to the app would open the same
            // article again. This runs even when url is empty.
            launchIntent.setData(null)
            launchIntent.replaceExtras(Bundle())
        }
    }

    protected fun handleLaunchIntent() {
        val activity = getActivity() ?: return
        val intent = activity.getIntent() ?: return

        // open dynamic link
        checkDynamicLinks()

        // do not continue processing if it is a dynamic link
        if (!intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")) {
            // get the intent URI data next
            val uri = intent.getData()
            // A data URI takes precedence over a "link" extra. Both open without a confirmation
            // dialog.
            if (uri != null) {
                val dynamicMessage = NotificationMessage()
                dynamicMessage.message = ""
                dynamicMessage.link = uri.toString()

                // open without asking
                openNotificationMessage(dynamicMessage, false)

                // prevent reopening of the deep link from additional launch
                intent.setData(null)
            } else if (intent.hasExtra("link")) {
                val link = intent.getStringExtra("link")

                val receivedMessage = NotificationMessage()
                receivedMessage.message = ""
                receivedMessage.link = link

                // open without asking
                openNotificationMessage(receivedMessage, false)
                // Removing the extra stops the next onStart from opening the same link a second
                // time.
                intent.removeExtra("link")
            }
        }
    }

    fun updateProfileAvatar(selectProfile: Boolean = false) {

        // This method is public and may run before onAttach has created the preferences. In that
        // case it leaves the avatar unchanged.
        if (!::userConfigHelper.isInitialized) {
            return
        }

        val imageUrl = userConfigHelper.getMemberProfile()?.iconUrl
        // The tint is cleared first so the loaded image shows its own colours. The guest block at
        // the end tints it again when needed.
        requireView().findViewById<ImageView>(R.id.ivProfile).setColorFilter(
            ContextCompat.getColor(
                requireContext(), android.R.color.transparent
            )
        )
        // Branch order matters. A pending form, or a logged-in member without an image, gets the
        // bee club avatar. The second branch is reached only by guests without an image, and any
        // profile image URL takes the last branch.
        if (userConfigHelper.needsFormFill() ||
            (userConfigHelper.isLoggedIn() && (imageUrl == null || imageUrl.isEmpty()))
        ) {
            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background =
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_gray_circle_img
                )
            Glide.with(requireContext())
                .load(R.drawable.ic_bee_club_avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<ImageView>(R.id.ivProfile))
        } else if (imageUrl == null || imageUrl.isEmpty()) {
            // display default profile if does not have profile
            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background =
                null

            Glide.with(requireContext()).load(R.drawable.ic_you)
                .into(requireView().findViewById<ImageView>(R.id.ivProfile))
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_gray_circle_img)
            // The image is decoded at 40×40 pixels and cropped to a circle.
            val requestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(40, 40)

            Glide.with(requireContext())
                .load(imageUrl)
                .skipMemoryCache(true)
                .apply(requestOptions)
                .into(requireView().findViewById<ImageView>(R.id.ivProfile))
        }



        // Only guests are selected here. The selection resets all tab icons, then removes the
        // circle and tints the profile icon.
        if (selectProfile && !userConfigHelper.needsFormFill() &&
            !userConfigHelper.isLoggedIn()
        ) {
            // select the profile tab so that is properly set
            selectedTab = requireView().findViewById(R.id.btnProfile)
            updateTabIcons(selectedTab!!)
            requireView().findViewById<RelativeLayout>(R.id.rlProfileContainer).background =
                null
            requireView().findViewById<ImageView>(R.id.ivProfile).setColorFilter(
                ContextCompat.getColor(
                    requireContext(), R.color.bottomIconTintColor
                )
            )
        }
    }

    /**
     * The child back stack is emptied first, so the new fragment is the only content and back
     * navigation does not reveal an older tab. The commit is asynchronous.
     */
    protected fun showFragment(fragment: Fragment) {
        // Calls can come from asynchronous callbacks after detaching, when childFragmentManager
        // must not be used.
        if (!isAdded()) {
            return
        }

        // clear the back stack
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // replace the container content with the provided fragment
        childFragmentManager.beginTransaction()
            .replace(R.id.mainContentContainer, fragment)
            .commit()
    }

    /**
     * Handles the opening of a notification by prompting the user if to open it in browser
     * @param url the intent url
     * @param showDialog true to prompt a confirmation dialog, false to always open the url
     * @param message the original message that was responsible for opening this
     */
    fun openNotificationFallback(
        url: String, showDialog: Boolean,
        message: NotificationMessage
    ) {
        // The network callback may run after the fragment is detached. Nothing opens without a
        // context.
        val context = getContext() ?: return

        // open in browser
        if (showDialog) {
            val builder = DialogBuilder.create(context)
                .setPositiveButtonResId(R.string.open) {
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(context, Uri.parse(url))

                    // track app open when notification is clicked to open an external link
                    if (analytics != null) {
                        analytics?.trackPageLink(message.message, url)
                    }
                }
                .setNegativeButtonResId(R.string.cancel) {}
            builder.show(getString(R.string.received_notification))
        } else {
            // open without asking
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, Uri.parse(url))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applying the icons on resume brings them in line with the current login and form
        // state.
        selectedTab?.let { updateTabIcons(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set default fragment to Home
        val defaultFragment = HomeTabsFragment()
        // Every new view starts on the home content and the home tab, replacing any previous child
        // fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.mainContentContainer, defaultFragment)
            .commit()

        // setupTabs depends on this being non-null. It is set here, so tabs are wired in onStart
        // after the view exists.
        selectedTab = requireView().findViewById<ImageView>(R.id.btnHome)
    }

    override fun onStart() {
        // All three steps run on every start. Launch intent data and extras are cleared after use,
        // so they are not opened twice.
        super.onStart()
        // Subscribing happens on each start, so tab change and share events are received only
        // while the fragment is started.
        subscribeToEvents()
        loadMobileConfig()
        handleLaunchIntent()
    }

    /**
     * Pairs with the subscriptions made in onStart.
     */
    override fun onStop() {
         disposables.clear()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }
}
