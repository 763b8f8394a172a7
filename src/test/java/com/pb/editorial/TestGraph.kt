/*
 * Stands in for the app's Hilt graph in Robolectric tests. TestApp hands out the single TestGraph
 * object as its generated component, and every builder and entry-point method on TestGraph returns
 * that same object. So whichever chain Hilt walks from the application, it ends on TestGraph.
 * Activity and service injection goes to the inject hook and fragment injection to injectFragment,
 * which a test sets before building its screen. Both hooks live on an object, so a value set by
 * one test stays in place for the next test until it is overwritten.
 */
package com.pb.editorial

import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.home.HomeFragment
import app.home.HomeTabsFragment
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.articles.ArticleListFragment
import com.pb.editorial.articles.ArticleListFragmentFieldInjector
import com.pb.editorial.articles.ArticleListFragmentInjector
import com.pb.editorial.services.MessagingService
import com.pb.editorial.services.MessagingServiceInjector
import com.pb.editorial.splash.SplashActivity
import com.pb.editorial.splash.SplashInjector
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import featured.FeaturedInjector
import featured.FeaturedStoryFragment
import featured.FeaturedStoryFragmentInjector
import home.HomeFragmentInjector
import home.HomeInjector
import home.HomeTabsFragmentInjector

/** Test application whose Hilt component is [TestGraph]. */
class TestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Every Hilt lookup that starts at the application ends at the same TestGraph object.
     */
    override fun generatedComponent(): Any = TestGraph
}

/**
 * The component graph built by hand for screen tests: every Hilt component and builder the
 * screens' bases walk through, injecting each screen with what the test put in [inject].
 */
object TestGraph : GeneratedComponent, ActivityRetainedComponent, ActivityComponent, ServiceComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ActivityRetainedComponentBuilder,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponentBuilder,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder, FragmentComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    SplashInjector, MainActivityInjector, ConfigReloadInjector, MessagingServiceInjector,
    HomeFragmentInjector, HomeInjector, ArticleListFragmentInjector, FeaturedInjector {

    /**
     * Hook for activity and service injection. The default does nothing, and a test's lambda
     * usually casts its argument to the one screen it builds.
     */
    var inject: (Any) -> Unit = {}

    /**
     * Injects the fragments of MainActivity's home screen. Before it runs, the home pager gets a
     * tracker and each feed page a content client that reaches no server.
     */
    var injectFragment: (Fragment) -> Unit = {}

    /**
     * Each builder step ignores its argument and returns this. For example,
     * retainedComponentBuilder, then savedStateHandleHolder, then build, yields TestGraph again,
     * and the activity, service and fragment chains do the same.
     */
    override fun retainedComponentBuilder() = this
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
    override fun activityComponentBuilder() = this
    override fun activity(activity: Activity) = this
    override fun serviceComponentBuilder() = this
    override fun service(service: Service) = this
    override fun fragmentComponentBuilder() = this
    override fun fragment(fragment: Fragment) = this
    override fun build(): TestGraph = this
    /**
     * Returns no flag values for the fragment context fix.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The activity and service injectors pass the instance unchanged to the inject hook.
     */
    override fun inject(splashActivity: SplashActivity) = inject.invoke(splashActivity)
    override fun injectMainActivity(mainActivity: MainActivity) = inject.invoke(mainActivity)
    override fun inject(configReloadActivity: ConfigReloadActivity) = inject.invoke(configReloadActivity)
    override fun inject(messagingService: MessagingService) = inject.invoke(messagingService)
    override fun inject(homeFragment: HomeFragment) = injectFragment.invoke(homeFragment)
    /**
     * The logging manager is set before the hook runs, so a test's injectFragment can still
     * replace it.
     */
    override fun inject(homeTabsFragment: HomeTabsFragment) {
        HomeTabsFragmentInjector.injectLoggingManager(homeTabsFragment, AnalyticsManager.INSTANCE)
        injectFragment.invoke(homeTabsFragment)
    }
    /**
     * A new client is made for each article list fragment, so no two fragments share one.
     */
    override fun injectArticleListFragment(articleListFragment: ArticleListFragment) {
        ArticleListFragmentFieldInjector.injectApiClient(articleListFragment, TalnoroApiClient(baseUrl = "https://unused.example/"))
        injectFragment.invoke(articleListFragment)
    }
    /**
     * Featured story fragments never reach injectFragment, so a test's hook cannot see or replace
     * these two fields.
     */
    override fun inject(fragment: FeaturedStoryFragment) {
        FeaturedStoryFragmentInjector.injectTalnoroApiClient(fragment, TalnoroApiClient(baseUrl = "https://unused.example/"))
        FeaturedStoryFragmentInjector.injectLoggingManager(fragment, AnalyticsManager.INSTANCE)
    }
}
