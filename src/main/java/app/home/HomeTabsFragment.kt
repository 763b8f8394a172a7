/*
 * Hosts the home screen's tabbed pager of article feeds, built from a MobileConfig that may arrive
 * after the view exists. onViewCreated creates the adapter and wires the tabs, buttons and pager.
 * onStart subscribes to the AppEvents link and config streams, and onStop clears them, so those
 * subscriptions live only while the fragment is started. Each config event replaces mobileConfig
 * and refreshes the adapter, whose pages run latest, then popular when an endpoint for it exists,
 * then one per category.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsManager
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppState
import analytics.ScreenViewParams
import com.google.android.material.tabs.TabLayout
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.articles.ArticleListFragment
import com.pb.editorial.search.SearchActivity
import com.pb.editorial.views.CustomViewPager
import config.MobileConfig
import home.FeedContainerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ui.webview.ComposeWebViewDialogFragment

class HomeTabsFragment : BaseFragment(), FeedContainerFragment {

    /**
     * Created in onViewCreated. The config subscriber calls notifyDataSetChanged on it, so it must
     * exist before onStart subscribes, which the fragment lifecycle order gives.
     */
    protected lateinit var categoryFragmentsAdapter: CategoryPagerAdapter

    /**
     * Stays null when the application does not implement ActionHandler, and screen-name tracking
     * is then skipped.
     */
    protected var tracker: AnalyticsTracker? = null
        private set

    /**
     * Seeded from the shared AppState when the fragment is constructed. A non-null value lets
     * onStart hide the progress bar at once, and later config events overwrite it.
     */
    protected var mobileConfig: MobileConfig? = AppState.getInstance().mobileConfig


    /**
     * This is the page index of the latest feed. It starts at 0, matching position 0, where the
     * adapter places latest.
     */
    protected var latestPagePosition: Int = 0
        private set

    /**
     * Holds the link and config subscriptions. clear() in onStop disposes them but leaves the
     * container usable, so the next onStart can add new ones.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var loggingManager: AnalyticsManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = context.applicationContext
        if (app is ActionHandler) {
            tracker = app.getState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_tabbed, container, false)
        val host = activity
        // The toolbar becomes the action bar only when the host is an AppCompatActivity. Other
        // hosts keep it as a plain view.
        if (host is AppCompatActivity) {
            host.setSupportActionBar(view.findViewById<Toolbar>(ResourceIds.toolbar))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the home screen counts as another homepage view.
        val params = ScreenViewParams("homepage", "homepage", null, null)
        this.loggingManager.logEcommerceEvent(params)
    }



    override fun onStart() {
        super.onStart()
        // Subscribes again on each start, because onStop cleared the previous subscriptions.
        loadMobileConfig()

        // A config already held from AppState means there is nothing to wait for, so the spinner
        // hides here. Otherwise the config subscriber hides it on its first event.
        if (mobileConfig != null) {
            requireView().findViewById<ProgressBar>(ResourceIds.progressBar).setVisibility(View.GONE)
        }
    }

    override fun onStop() {
        // Disposing before super.onStop stops link and config events from touching the view or
        // pushing fragments once the fragment is stopped.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads mobileConfig and the popular flag as it pages, so the pages follow
        // the config that arrives later.
        categoryFragmentsAdapter = CategoryPagerAdapter(childFragmentManager)

        // Binds the tabs to the pager before it has an adapter. The tabs then take their titles
        // from the adapter set in setupViewPager and rebuild when it reports changes.
        requireView().findViewById<TabLayout>(ResourceIds.tabLayout).setupWithViewPager(requireView().findViewById<CustomViewPager>(ResourceIds.viewPager))

        setupSearchButton()
        setupCityGuideButton()
        setupViewPager()
    }

    /**
     * setup the city guide button
     */
    protected fun setupCityGuideButton() {

        // If the view or button is missing, nothing is wired and the button keeps its layout
        // visibility.
        val btnBack = view?.findViewById<ImageView>(ResourceIds.cityGuideButton)
        if (btnBack != null) {
            btnBack.setOnClickListener(this::openCityGuide)
            btnBack.setVisibility(View.VISIBLE)
        }


    }

    /**
     * load the mobile config
     */
    protected fun loadMobileConfig() {
        val appEvents = AppEvents.getInstance()
        // Both streams subscribe on the io scheduler and deliver on the main thread, since their
        // handlers change views and fragment transactions.
        disposables.addAll(
                appEvents.link
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(HashtagLinkObserver(appEvents, this)),
                appEvents.mobileConfig
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableObserver<MobileConfig>() {
                            override fun onError(e: Throwable) {
                                Log.e(HomeTabsFragment.tag, "failed to update mobile config", e)
                            }

                            override fun onNext(config: MobileConfig) {
                                requireView().findViewById<ProgressBar>(ResourceIds.progressBar).setVisibility(View.GONE)
                                mobileConfig = config
                                // Recounting the pages picks up a changed category list or popular
                                // endpoint, since the adapter reads mobileConfig on every call.
                                categoryFragmentsAdapter.notifyDataSetChanged()
                            }

                            override fun onComplete() {

                            }
                        })

        )
    }

    /**
     * setup the search button
     */
    protected fun setupSearchButton() {
        val btnBack = view?.findViewById<ImageView>(ResourceIds.searchButton)
        if (btnBack != null) {
            btnBack.setOnClickListener(this::openSearch)
            btnBack.setVisibility(View.VISIBLE)
        }
    }

    /**
     * setup the view pager
     */
    protected fun setupViewPager() {

        requireView().findViewById<CustomViewPager>(ResourceIds.viewPager).setAdapter(categoryFragmentsAdapter)

        requireView().findViewById<CustomViewPager>(ResourceIds.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Read on each change, so the config that arrives after the pager is set up counts.
                val hasPopularTab = mobileConfig?.endpoints?.get("popular") != null

                var categoryName = ""
                // With popular configured, position 0 is latest, 1 is popular and 2 is
                // categories[0]. Without popular, position 1 is categories[0].
                if (position == latestPagePosition) {
                    categoryName = "latest"
                } else if (hasPopularTab && position == 1) {
                    categoryName = "popular"

                } else {
                    val categoryPosition = position - 1 - if(hasPopularTab) 1 else 0
                    // When the config has fewer categories than the position needs, categoryName
                    // stays empty, which also skips tracking below.
                    if (mobileConfig?.categories != null && categoryPosition >= 0 && mobileConfig!!.categories.size > categoryPosition) {
                        categoryName = mobileConfig!!.categories.get(categoryPosition).name
                    }
                }

                val pagerId = requireView().findViewById<CustomViewPager>(ResourceIds.viewPager).id
                // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<item id>, so
                // this finds the page fragment already created for the position. Nothing is found
                // if that page has not been created yet.
                val fragment = childFragmentManager.findFragmentByTag("android:switcher:$pagerId:${categoryFragmentsAdapter.getItemId(position)}")
                if (fragment is ArticleListFragment) {
                    // Passes whether the pager's current item is the latest page, so the list can
                    // adjust its feed behaviour.
                    fragment.onFeedChanged(isOnLatestPage())
                }

                // track the screen name
                if (!TextUtils.isEmpty(categoryName) && tracker != null) {
                    tracker!!.trackScreenName(categoryName)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun openCityGuide(view: View) {
        // Adds the web view fragment into the activity's main content container with a back-stack
        // entry, so back removes it.
        val containerDialogFragment = ComposeWebViewDialogFragment.newInstance("https://editorial.example/city-guide/")
        val f = requireActivity()
        f.supportFragmentManager?.beginTransaction()
                ?.add(R.id.mainContentContainer, containerDialogFragment)
                ?.addToBackStack(null)
                ?.commit()
    }

    private fun openSearch(view: View) {
        // Opens search with an empty query.
        startSearch("")
    }

    /**
     * start the search activity
     */
    protected fun startSearch(searchText: String) {
        // Skipped when the fragment is detached, since the intent and transition need an activity.
        if (activity == null) {
            return
        }

        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra("com.talnoro.articles.searchText", searchText)

        activity!!.startActivity(intent)
        // A zero animation pair turns off the window transition, so search appears without
        // animation.
        activity!!.overridePendingTransition(0, 0)
    }

    protected fun getCurrentPageIndex(): Int {
        // Returns 0 when the view or pager is missing, which isOnLatestPage then reads as the
        // latest page.
        val currentPageIndex = view?.findViewById<CustomViewPager>(ResourceIds.viewPager)?.getCurrentItem() ?: 0
        return currentPageIndex
    }


    /** The feed pages load their sticky posts (each page that has a sticky URL). */
    override fun isStickyPostEnabled(): Boolean = true

    fun isOnLatestPage(): Boolean {
        val pageIndex = getCurrentPageIndex()
        return pageIndex == latestPagePosition
    }

    /**
     * Maps pager positions onto config entries on every call instead of copying them. This lets it
     * follow whatever mobileConfig the outer fragment currently holds.
     */
    protected inner class CategoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

        /**
         * Read from the current config; getCount, getPageTitle and getItem all rely on the same
         * value, so their position mapping always agrees.
         */
        private val hasPopularTab: Boolean get() = mobileConfig?.endpoints?.get("popular") != null

        /**
         * For example, three categories with popular configured give 3 + 1 + 1 = 5 pages. With no
         * config the pager is empty.
         */
        override fun getCount(): Int {
            // one page for latest, one for popular when configured, then one per category
            return if (mobileConfig != null) mobileConfig!!.categories.size + 1 + (if (hasPopularTab) 1 else 0) else 0
        }

        override fun getPageTitle(position: Int): CharSequence {
            if (mobileConfig == null) {
                return ""
            }
            // Tab titles come from displayMode, not name, and fall back to an empty title when the
            // endpoint or its displayMode is missing.
            if (position == 0) {
                // is latest
                val endpoint = mobileConfig!!.endpoints["latest"]
                return if (endpoint != null && endpoint.displayMode != null) endpoint.displayMode!! else ""
            } else if (hasPopularTab && position == 1) {
                // is popular
                val endpoint = mobileConfig!!.endpoints["popular"]
                return if (endpoint != null && endpoint.displayMode != null) endpoint.displayMode!! else ""
            } else {
                //need to subtract 1
                val categoryPosition = position - 1 - if(hasPopularTab) 1 else 0
                if (categoryPosition >= 0 && mobileConfig!!.categories.size > categoryPosition) {
                    val category = mobileConfig!!.categories.get(categoryPosition)
                    return category.displayMode ?: ""
                }
                return ""
            }
        }


        override fun getItem(position: Int): Fragment {

            if (mobileConfig == null) {
                Log.w(HomeTabsFragment.tag, "mobile config is null")
                // When no config is present, this returns a blank list fragment instead of
                // failing.
                return ArticleListFragment.newInstance("", "", backFragment = false)
            }
            var url: String = ""
            var name: String = ""
            var stickyUrl: String = ""
            var widgetUrl: String = ""
            var displayMode: String = ""
            // Any value a branch does not set stays an empty string, so a missing endpoint still
            // yields a fragment, with an empty url.
            if (position == 0) {
                // latest
                val endpoint = mobileConfig!!.endpoints["latest"]
                if (endpoint != null) {
                    url = if (endpoint.url != null) endpoint.url else ""
                    name = endpoint.name
                    // pageBreak is passed as the stickyUrl argument and stickyPosts as the
                    // widgetUrl argument, the same way as in the category branch.
                    stickyUrl = endpoint.pageBreak ?: ""
                    widgetUrl = endpoint.stickyPosts ?: ""
                    displayMode = endpoint.displayMode ?: ""
                } else {
                    Log.e(HomeTabsFragment.tag, "missing endpoint for key=latest")
                }
            } else if (hasPopularTab && position == 1) {
                // Popular
                val endpoint = mobileConfig!!.endpoints["popular"]
                if (endpoint != null) {
                    url = if (endpoint.url != null) endpoint.url else ""
                    name = endpoint.name
                    stickyUrl = endpoint.pageBreak ?: ""
                    widgetUrl = endpoint.stickyPosts ?: ""
                    // The popular page gets an empty display mode, while its tab title uses the
                    // endpoint's displayMode.
                    displayMode = ""

                } else {
                    Log.e(HomeTabsFragment.tag, "missing endpoint for key=popular")
                }
            } else {
                // is -1 for latest category with title
                var categoryPosition = position - 1 - if(hasPopularTab) 1 else 0
                // Positions stay below getCount, so categoryPosition stays within categories for
                // the current config. For example, position 3 with popular configured reads
                // categories[1].
                val category = mobileConfig!!.categories[categoryPosition]
                url = if (category.url != null) category.url else ""
                name = category.name
                displayMode = category.displayMode ?: ""
                stickyUrl = category.pageBreak ?: ""
                widgetUrl = category.stickyPosts ?: ""
            }
            Log.d(HomeTabsFragment.tag, "create article list fragment with url=$url; name=$name; position=$position; display=$displayMode")
            return ArticleListFragment.newInstance(url, name, displayMode, backFragment = false, stickyUrl = stickyUrl, widgetUrl = widgetUrl)
        }
    }

    companion object {

        /**
         * Computed once on first use and shared as the log tag by this class and
         * HashtagLinkObserver.
         */
        val tag: String by lazy {
            HomeTabsFragment::class.java.simpleName
        }


    }
}
