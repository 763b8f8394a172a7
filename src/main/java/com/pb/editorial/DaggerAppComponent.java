/*
 * Builds the app's dependency graph as a tree of components. An application component made from an
 * ApplicationContextModule sits at the root, with activity-retained, activity, fragment,
 * view-model and service components below it, each made by a small builder that refuses a null
 * Android object. The application component holds nine lazily created, create-once providers,
 * filled by a SwitchingProvider that picks a factory by an integer id, and every child component
 * reaches those singletons through its appComponent reference. Inject methods copy the singletons
 * into fields of specific activities, fragments, the messaging service, the share receiver and the
 * application through static setter helpers. WelredorTracker is the one dependency built anew on
 * every request. Child builders are only handed out by their parent component, so the root must be
 * built first, through builder().applicationContextModule(...).build().
 */
package com.pb.editorial;

import app.analytics.AnalyticsManager;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import api.ApiClient;
import app.talnoro.api.TalnoroApiClient;

import app.article.topbar.ArticleFragmentCompose;
import app.article.topbar.ArticleInjectors;

import bookmarks2.BookmarksFragment;
import bookmarks2.FragmentInjections;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.pb.editorial.articles.ArticleActivity;
import com.pb.editorial.articles.ArticleActivityFieldInjector;
import com.pb.editorial.articles.ArticleListFragment;
import com.pb.editorial.articles.ArticleListFragmentFieldInjector;
import com.pb.editorial.articles.CommentsActivity;
import com.pb.editorial.articles.gallery.GalleryActivity;
import com.pb.editorial.mimelix.MimeLixArticlesFragment;
import com.pb.editorial.mimelix.MimeLixDependencyInjectors;
import com.pb.editorial.mimelix.MimeLixFactoryInjector;
import com.pb.editorial.mimelix.MimeLixHomeContainerActivity;
import com.pb.editorial.mimelix.MimeLixHomeFragment;
import com.pb.editorial.mimelix.MimeLixLoginFragment;
import com.pb.editorial.mimelix.MimeLixMainFragment;
import com.pb.editorial.mimelix.MimeLixSecondFactoryInjector;
import com.pb.editorial.mimelix.FragmentFieldSetter;
import com.pb.editorial.login.BaseFragmentFieldSetters;
import com.pb.editorial.login.FormActivity;
import com.pb.editorial.login.FormFragment;
import com.pb.editorial.login.LoginActivity;
import com.pb.editorial.login.LoginActivityFieldSetters;
import com.pb.editorial.login.LoginFormFragment;
import com.pb.editorial.login.LoginFormFragment2;
import com.pb.editorial.login.RegisterActivity;
import com.pb.editorial.login.RegisterFormFragment;
import com.pb.editorial.login.RegisterFormFragment2;
import com.pb.editorial.login.UserAuthBaseFragment;
import com.pb.editorial.receivers.ShareIntentReceiver;
import com.pb.editorial.search.SearchActivity;
import com.pb.editorial.search.SearchActivityInjector;
import com.pb.editorial.services.MessagingService;
import com.pb.editorial.services.MessagingServiceFieldInjector;
import com.pb.editorial.splash.SplashActivity;
import com.pb.editorial.splash.SplashActivityInjector;
import com.pb.editorial.utils.webview.activity.InAppBrowserActivity;
import com.pb.editorial.utils.webview.activity.InAppBrowserInjectionHelper;
import com.pb.editorial.widget.WebViewFragment;
import com.pb.editorial.widget.WidgetContainerActivity;
import com.pb.editorial.widget.WidgetFragmentInjectionHelper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import com.pb.editorial.ActivityComponentBuilder;
import com.pb.editorial.ActivityRetainedComponentBuilder;
import com.pb.editorial.FragmentComponentBuilder;
import com.pb.editorial.ServiceComponentBuilder;
import com.pb.editorial.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.AnalyticsProvider;
import app.di.ApiConfigProvider;
import app.di.ConfigRepositoryProvider;
import app.di.EventRepositoryProvider;
import app.di.LoggingManagerProvider;
import app.di.RepositoryProvider;
import app.di.StorageProvider;
import app.di.SyncManagerProvider;
import app.di.TrackerProvider;

import featured.FeaturedStoryFragment;
import featured.FeaturedStoryFragmentInjector;

import app.home.HomeFragment;
import home.HomeFragmentInjector;
import app.home.HomeTabsFragment;
import home.HomeTabsFragmentInjector;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import savedproducts.SavedProductsFragment;
import savedproducts.SavedProductsInjector;

import app.settings.MoreMenuFragment;
import settings.MoreMenuFragmentInjector;

import app.share.ShareIntentReceiverFieldInjector;

import shopping.FragmentLoggingInjector;
import shopping.LoggingManagerInjector;
import shopping.ShoppingMainFragment;
import shopping.ShoppingOffersFragment;
import shopping.ShoppingSearchFragment;
import shopping.ShoppingSearchLoggingInjector;

import app.tracking.WelredorTracker;
import app.tracking.WelredorTrackerFactory;
import app.tracking.WelredorTrackerInjector;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppState;
import app.util.OneTrustManager;
import app.util.PbOneTrustManager;
import app.util.AppEvents;

import ui.webview.ComposeWebViewDialogFragment;
import ui.webview.FragmentBindingSetter;

/**
 * Entry point of the graph, whose only public surface is builder(). Every component below is a
 * private nested class reached through the object that build() returns.
 */
public final class DaggerAppComponent {
    /**
     * Each call returns an empty Builder. Nothing is shared between builders until build() is
     * called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the single required input, the ApplicationContextModule that supplies the Context
     * used by most singleton factories.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        /**
         * Fails through checkBuilderRequirement if applicationContextModule(...) was never called.
         * Each call makes a separate AppComponentImpl with its own set of singletons, so a second
         * build() would duplicate every singleton.
         */
        public EditorialHiltHost build() {
            Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
            return new AppComponentImpl(this.applicationContextModule);
        }

        private Builder() {
        }

        /**
         * Rejects null at once through checkNotNull, so build() can only see an unset module,
         * never a null one. It returns this so the calls can be chained.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }
    }

    /**
     * Needs no Android object. Each build() makes a new ActivityRetainedComponentImpl, and with it
     * a new ActivityRetainedLifecycle, while it still shares the root's singletons.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponent;

        private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EditorialEntryPoints build() {
            return new ActivityRetainedComponentImpl(this.appComponent);
        }
    }

    /**
     * Needs the Activity before build(). It carries both parent components so that the activity
     * component can later pass them to fragment and view-model builders.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private Activity activity;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityCBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public EditorialInjectors build() {
            // Throws if activity(...) was not called first. The activity is passed to the
            // component constructor, but no inject method below reads it.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.appComponent, this.activityRetainedComponent, this.activity);
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }

    /**
     * Carries all three ancestors, so a fragment component can reach the root singletons and
     * delegate view-model factory creation to its activity component.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private Fragment fragment;
        private final AppComponentImpl appComponent;
        private final ActivityComponentImpl activityComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private FragmentCBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public EditorialListenerHub build() {
            // A fragment must be supplied through fragment(...) first, otherwise this throws.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.appComponent, this.activityRetainedComponent, this.activityComponent, this.fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Made fresh by ActivityComponentImpl.getHiltInternalFactoryFactory on each call. It needs a
     * SavedStateHandle before build().
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private SavedStateHandle savedStateHandle;

        private ViewModelCBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public EditorialNavHost build() {
            // Throws unless savedStateHandle(...) was called. The handle reaches the
            // ViewModelComponentImpl constructor, which does not keep it.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.appComponent, this.activityRetainedComponent, this.savedStateHandle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    /**
     * View-model component whose only binding is an empty view-model map.
     */
    private static final class ViewModelComponentImpl extends EditorialNavHost {
        private final ViewModelComponentImpl self;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
            this.self = this;
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public Map<String, Provider<ViewModel>> viewModelMap() {
            return ImmutableMap.of();
        }
    }

    /**
     * Builds the service component from a Service. Only the root hands these out, through
     * serviceComponentBuilder().
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private Service service;
        private final AppComponentImpl appComponent;

        private ServiceCBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EditorialServiceHub build() {
            // Throws if service(...) was never called.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceComponentImpl(this.appComponent, this.service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Service-level component with one injection target, the messaging service. It keeps no
     * per-service state.
     */
    private static final class ServiceComponentImpl extends EditorialServiceHub {
        private final ServiceComponentImpl self;
        private final AppComponentImpl appComponent;

        private ServiceComponentImpl(AppComponentImpl appComponent, Service service) {
            this.self = this;
            this.appComponent = appComponent;
        }

        @Override
        public void inject(MessagingService messagingService) {
            injectMessagingService(messagingService);
        }

        /**
         * The shared ApiClient singleton is cast to TalnoroApiClient. The object that
         * ApiConfigProvider returns must therefore be a TalnoroApiClient at run time, or this
         * throws ClassCastException.
         */
        private MessagingService injectMessagingService(MessagingService messagingService) {
            MessagingServiceFieldInjector.injectApiClient(messagingService, (TalnoroApiClient) this.appComponent.apiClient.get());
            return messagingService;
        }
    }

    /**
     * Root component that owns the app-wide singletons. Every child reaches them through its
     * appComponent field, so all children of one root share the same instances.
     */
    private static final class AppComponentImpl extends EditorialHiltHost {
        private final AppComponentImpl self;
        /**
         * Each Provider field wraps a SwitchingProvider in DoubleCheck. The first get() creates
         * the object and later calls return that same instance. All nine are assigned in
         * initialize() and are never reassigned.
         */
        private Provider<AppState> appState;
        private Provider<AppPreferences> appPreferences;
        private Provider<OneTrustManager> oneTrustManager;
        private Provider<AppEvents> appEvents;
        private Provider<AnalyticsManager> analyticsManager;
        private Provider<GoogleAnalytics> googleAnalytics;
        private Provider<AnalyticsTracker> analyticsTracker;
        private Provider<Tracker> tracker;
        private Provider<ApiClient> apiClient;
        private final ApplicationContextModule applicationContextModule;

        @Override
        public Set<Boolean> emptyBooleanSet() {
            return ImmutableSet.of();
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(this.self);
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.self);
        }

        @Override
        public void inject(ShareIntentReceiver shareIntentReceiver) {
            injectShareReceiver(shareIntentReceiver);
        }

        /**
         * initialize() must run here before any provider is used. Every inject method dereferences
         * the provider fields, which stay null until it runs.
         */
        private AppComponentImpl(ApplicationContextModule applicationContextModule) {
            this.self = this;
            this.applicationContextModule = applicationContextModule;
            initialize(applicationContextModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ApplicationContextModule applicationContextModule) {
            this.analyticsManager = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(this.self, 1));
            this.oneTrustManager = DoubleCheck.provider(new SwitchingProvider<OneTrustManager>(this.self, 0));
            this.appPreferences = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(this.self, 2));
            this.googleAnalytics = DoubleCheck.provider(new SwitchingProvider<GoogleAnalytics>(this.self, 5));
            this.tracker = DoubleCheck.provider(new SwitchingProvider<Tracker>(this.self, 4));
            this.analyticsTracker = DoubleCheck.provider(new SwitchingProvider<AnalyticsTracker>(this.self, 3));
            this.apiClient = DoubleCheck.provider(new SwitchingProvider<ApiClient>(this.self, 6));
            this.appState = DoubleCheck.provider(new SwitchingProvider<AppState>(this.self, 7));
            this.appEvents = DoubleCheck.provider(new SwitchingProvider<AppEvents>(this.self, 8));
        }

        @Override
        public void injectMainApplication(MainApplication mainApplication) {
            injectMainApplication2(mainApplication);
        }

        private ShareIntentReceiver injectShareReceiver(ShareIntentReceiver shareIntentReceiver) {
            // Fetching the two singletons may create them. analyticsTracker.get() the first time
            // runs id 3, which first resolves tracker (id 4), and that first resolves
            // googleAnalytics (id 5).
            ShareIntentReceiverFieldInjector.injectLoggingManager(shareIntentReceiver, (AnalyticsManager) this.analyticsManager.get());
            // injectPreferences receives the AnalyticsTracker singleton, whatever its name
            // suggests.
            ShareIntentReceiverFieldInjector.injectPreferences(shareIntentReceiver, (AnalyticsTracker) this.analyticsTracker.get());
            return shareIntentReceiver;
        }

        private MainApplication injectMainApplication2(MainApplication mainApplication) {
            // The OneTrustManager singleton is cast to PbOneTrustManager, so SyncManagerProvider
            // must return that type at run time. The first get() also forces analyticsManager to
            // be created, because id 0 needs it.
            MainApplicationInjectors.setOneTrustManager(mainApplication, (PbOneTrustManager) this.oneTrustManager.get());
            MainApplicationInjectors.setAnalyticsManager(mainApplication, (AnalyticsManager) this.analyticsManager.get());
            // The application receives its own WelredorTracker, separate from the ones handed to
            // activities and fragments.
            MainApplicationInjectors.setWelredorTracker(mainApplication, createJobsHelper());
            return mainApplication;
        }

        // Creates the singleton binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl component;
            private final int id;

            /**
             * The id picks the branch in get(). initialize() pairs each id with a field whose type
             * must match what that branch returns.
             */
            SwitchingProvider(AppComponentImpl component2, int id2) {
                this.component = component2;
                this.id = id2;
            }

            @Override
            public T get() {
                // ids 0 to 6 take the application Context from the module, ids 7 and 8 take no
                // arguments, and any other id throws AssertionError. Some branches chain: id 4
                // first resolves id 5, and id 3 first resolves id 4.
                switch (this.id) {
                    case 0:
                        return (T) SyncManagerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule), (AnalyticsManager) this.component.analyticsManager.get());
                    case 1:
                        return (T) LoggingManagerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule));
                    case 2:
                        return (T) StorageProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule));
                    case 3:
                        return (T) EventRepositoryProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule), (Tracker) this.component.tracker.get());
                    case 4:
                        return (T) TrackerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule), (GoogleAnalytics) this.component.googleAnalytics.get());
                    case 5:
                        return (T) AnalyticsProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule));
                    case 6:
                        return (T) ApiConfigProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule));
                    case 7:
                        return (T) RepositoryProvider.provide();
                    case 8:
                        return (T) ConfigRepositoryProvider.provide();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }

        /**
         * This result is not cached, so every call makes a new WelredorTracker. MainApplication,
         * MainActivity, ArticleActivity and several fragments each get their own tracker, while
         * the three values set on it are the shared singletons.
         */
        private WelredorTracker createJobsHelper() {
            return injectWorkerFactory(WelredorTrackerFactory.create());
        }

        /**
         * Sets three root singletons on the new tracker. The first call also creates them if no
         * one has yet, and oneTrustManager pulls in analyticsManager along the way.
         */
        private WelredorTracker injectWorkerFactory(WelredorTracker welredorTracker) {
            WelredorTrackerInjector.setLoggingManager(welredorTracker, (AnalyticsManager) this.analyticsManager.get());
            WelredorTrackerInjector.setOneTrustManager(welredorTracker, (OneTrustManager) this.oneTrustManager.get());
            WelredorTrackerInjector.setUserConfigHelper(welredorTracker, (AppPreferences) this.appPreferences.get());
            return welredorTracker;
        }
    }

    /**
     * Component that survives with the activity-retained scope. It holds one lazily created
     * ActivityRetainedLifecycle and hands out activity builders that share it.
     */
    private static final class ActivityRetainedComponentImpl extends EditorialEntryPoints {
        /**
         * A raw Provider. The cast in getActivityRetainedLifecycle restores the type.
         */
        private Provider provideActivityRetainedLifecycleProvider;
        private final ActivityRetainedComponentImpl self;
        private final AppComponentImpl appComponent;

        private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
            this.self = this;
            this.appComponent = appComponent;
            initialize();
        }

        private void initialize() {
            // Wrapped in DoubleCheck, so each retained component keeps one lifecycle object for
            // all its getActivityRetainedLifecycle calls.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(this.appComponent, this.self, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) this.provideActivityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(this.appComponent, this.self);
        }

        /**
         * Has a single binding, so only id 0 is valid.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Any other id fails fast with AssertionError instead of returning null.
                if (this.id != 0) {
                    throw new AssertionError(this.id);
                }
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Per-activity component. Its inject methods read only root singletons, or make a new
     * WelredorTracker through createJobsHelper.
     */
    private static final class ActivityComponentImpl extends EditorialInjectors {
        private final ActivityComponentImpl self;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.self = this;
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Each call builds a new factory-factory from an empty key map and a new ViewModelCBuilder
         * sharing this activity's root and retained components.
         */
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableMap.of(), new ViewModelCBuilder(this.appComponent, this.activityRetainedComponent));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(this.appComponent, this.activityRetainedComponent, this.self);
        }

        @Override
        public void inject(WidgetContainerActivity widgetContainerActivity) {
        }

        @Override
        public void inject(InAppBrowserActivity inAppBrowserActivity) {
            injectInAppBrowserActivity(inAppBrowserActivity);
        }

        /**
         * This is a no-op, as are the other empty inject overloads for FormActivity,
         * RegisterActivity, CommentsActivity, GalleryActivity and MimeLixHomeContainerActivity.
         */
        @Override
        public void onLoginActivityReady(LoginActivity loginActivity) {
        }

        @Override
        public void onFormActivityReady(FormActivity formActivity) {
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public void inject(SearchActivity searchActivity) {
            injectSearchActivity(searchActivity);
        }

        @Override
        public void injectRegisterActivity(RegisterActivity registerActivity) {
        }

        @Override
        public void injectCommentsActivity(CommentsActivity commentsActivity) {
        }

        @Override
        public void inject(ConfigReloadActivity configReloadActivity) {
            injectConfigReloadActivity(configReloadActivity);
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            injectSplashActivity(splashActivity);
        }

        @Override
        public void injectArticleActivity(ArticleActivity articleActivity) {
            injectArticleActivity2(articleActivity);
        }

        @Override
        public void injectGalleryActivity(GalleryActivity galleryActivity) {
        }

        @Override
        public void injectHomeActivity(MimeLixHomeContainerActivity mimeLixHomeContainerActivity) {
        }

        /**
         * The WelredorTracker is made fresh for this activity, while the ApiClient and
         * AnalyticsManager are shared singletons.
         */
        private MainActivity injectMainActivity2(MainActivity mainActivity) {
            MainActivityFieldInjector.injectApiClient(mainActivity, (ApiClient) this.appComponent.apiClient.get());
            MainActivityFieldInjector.injectLoggingManagerHelper(mainActivity, this.appComponent.createJobsHelper());
            MainActivityFieldInjector.injectAnalyticsManager(mainActivity, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return mainActivity;
        }

        private SearchActivity injectSearchActivity(SearchActivity searchActivity) {
            // Like the other TalnoroApiClient setters, this relies on the ApiClient singleton
            // being that subtype at run time.
            SearchActivityInjector.injectTalnoroApiClient(searchActivity, (TalnoroApiClient) this.appComponent.apiClient.get());
            SearchActivityInjector.injectLoggingManager(searchActivity, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return searchActivity;
        }

        /**
         * This activity gets its own WelredorTracker, separate from the one MainActivity
         * receives.
         */
        private ArticleActivity injectArticleActivity2(ArticleActivity articleActivity) {
            ArticleActivityFieldInjector.injectWelredorTracker(articleActivity, this.appComponent.createJobsHelper());
            ArticleActivityFieldInjector.injectAnalyticsManager(articleActivity, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return articleActivity;
        }

        private SplashActivity injectSplashActivity(SplashActivity splashActivity) {
            // The object is typed OneTrustManager here, while injectMainApplication2 casts the
            // same singleton to PbOneTrustManager.
            SplashActivityInjector.injectOneTrustManager(splashActivity, (OneTrustManager) this.appComponent.oneTrustManager.get());
            return splashActivity;
        }

        private InAppBrowserActivity injectInAppBrowserActivity(InAppBrowserActivity inAppBrowserActivity) {
            // Sets the shared API client cast to TalnoroApiClient.
            InAppBrowserInjectionHelper.injectApiClient(inAppBrowserActivity, (TalnoroApiClient) this.appComponent.apiClient.get());
            return inAppBrowserActivity;
        }

        private ConfigReloadActivity injectConfigReloadActivity(ConfigReloadActivity configReloadActivity) {
            // Sets the shared API client cast to TalnoroApiClient.
            ConfigReloadInjectors.injectTalnoroApiClient(configReloadActivity, (TalnoroApiClient) this.appComponent.apiClient.get());
            return configReloadActivity;
        }
    }

    /**
     * Per-fragment component. Fields come from root singletons, plus a new WelredorTracker for
     * MoreMenuFragment, ArticleListFragment and ArticleFragmentCompose.
     */
    private static final class FragmentComponentImpl extends EditorialListenerHub {
        private final FragmentComponentImpl self;
        private final AppComponentImpl appComponent;
        private final ActivityComponentImpl activityComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private FragmentComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
            this.self = this;
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(ShoppingOffersFragment shoppingOffersFragment) {
            injectShoppingOffersFragment(shoppingOffersFragment);
        }

        @Override
        public void injectLoginForm(LoginFormFragment2 loginFormFragment2) {
            injectRegisterFragment(loginFormFragment2);
        }

        @Override
        public void inject(BookmarksFragment bookmarksFragment) {
            injectBookmarksFragment(bookmarksFragment);
        }

        @Override
        public void injectDetailFragment(MimeLixHomeFragment mimeLixHomeFragment) {
            injectMimeLixMember(mimeLixHomeFragment);
        }

        @Override
        public void inject(MoreMenuFragment moreMenuFragment) {
            injectMoreMenuFragment(moreMenuFragment);
        }

        @Override
        public void inject(HomeTabsFragment homeTabsFragment) {
            injectHomeTabsFragment(homeTabsFragment);
        }

        @Override
        public void injectRegisterForm(RegisterFormFragment registerFormFragment) {
            injectRegisterFormFragment(registerFormFragment);
        }

        @Override
        public void inject(MimeLixMainFragment mimeLixMainFragment) {
            injectMimeLixFragment(mimeLixMainFragment);
        }

        @Override
        public void injectArticleListFragment(ArticleListFragment articleListFragment) {
            injectArticleListFragment2(articleListFragment);
        }

        @Override
        public void inject(RegisterFormFragment2 registerFormFragment2) {
            injectRegisterFormFragment2(registerFormFragment2);
        }

        @Override
        public void inject(ShoppingSearchFragment shoppingSearchFragment) {
            injectShoppingSearchFragment(shoppingSearchFragment);
        }

        @Override
        public void injectActivity(MimeLixLoginFragment mimeLixLoginFragment) {
            injectMimeLixContainer(mimeLixLoginFragment);
        }

        @Override
        public void inject(FeaturedStoryFragment featuredStoryFragment) {
            injectFeaturedStoryFragment(featuredStoryFragment);
        }

        @Override
        public void inject(HomeFragment homeFragment) {
            injectHomeFragment(homeFragment);
        }

        @Override
        public void onLoginResult(LoginFormFragment loginFormFragment) {
            injectFormFragment(loginFormFragment);
        }

        @Override
        public void inject(ComposeWebViewDialogFragment composeWebViewDialogFragment) {
            injectComposeWebViewDialogFragment(composeWebViewDialogFragment);
        }

        @Override
        public void injectFragment(MimeLixArticlesFragment mimeLixArticlesFragment) {
            injectMimeLixDialog(mimeLixArticlesFragment);
        }

        @Override
        public void inject(WebViewFragment webViewFragment) {
            injectWidgetFragment(webViewFragment);
        }

        @Override
        public void inject(SavedProductsFragment savedProductsFragment) {
            injectSavedProductsFragment(savedProductsFragment);
        }

        @Override
        public void inject(ShoppingMainFragment shoppingMainFragment) {
            injectShoppingMainFragment(shoppingMainFragment);
        }

        @Override
        public void inject2(ArticleFragmentCompose articleFragmentCompose) {
            injectArticleFragmentCompose(articleFragmentCompose);
        }

        @Override
        public void injectLoginActivity(FormFragment formFragment) {
            injectLoginFragment(formFragment);
        }

        @Override
        public void injectBase(UserAuthBaseFragment userAuthBaseFragment) {
            injectUserAuthBaseFragment(userAuthBaseFragment);
        }

        private HomeFragment injectHomeFragment(HomeFragment homeFragment) {
            // The API client is passed as ApiClient with no TalnoroApiClient cast. The same holds
            // for Bookmarks, FeaturedStory, MoreMenu, ArticleList and ArticleFragmentCompose.
            HomeFragmentInjector.injectTalnoroApiClient(homeFragment, (ApiClient) this.appComponent.apiClient.get());
            return homeFragment;
        }

        private BookmarksFragment injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
            FragmentInjections.injectLoggingManager(bookmarksFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            FragmentInjections.injectTalnoroApiClient(bookmarksFragment, (ApiClient) this.appComponent.apiClient.get());
            return bookmarksFragment;
        }

        private SavedProductsFragment injectSavedProductsFragment(SavedProductsFragment savedProductsFragment) {
            // injectViewModelFactory receives the AnalyticsManager singleton.
            SavedProductsInjector.injectViewModelFactory(savedProductsFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return savedProductsFragment;
        }

        private FeaturedStoryFragment injectFeaturedStoryFragment(FeaturedStoryFragment featuredStoryFragment) {
            FeaturedStoryFragmentInjector.injectTalnoroApiClient(featuredStoryFragment, (ApiClient) this.appComponent.apiClient.get());
            FeaturedStoryFragmentInjector.injectLoggingManager(featuredStoryFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return featuredStoryFragment;
        }

        private HomeTabsFragment injectHomeTabsFragment(HomeTabsFragment homeTabsFragment) {
            HomeTabsFragmentInjector.injectLoggingManager(homeTabsFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return homeTabsFragment;
        }

        /**
         * Sets the same two fields as the other user-auth fragments: API client, then
         * AnalyticsManager.
         */
        private RegisterFormFragment injectRegisterFormFragment(RegisterFormFragment registerFormFragment) {
            BaseFragmentFieldSetters.setApiClient(registerFormFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            BaseFragmentFieldSetters.injectLoggingManager(registerFormFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return registerFormFragment;
        }

        private ShoppingMainFragment injectShoppingMainFragment(ShoppingMainFragment shoppingMainFragment) {
            LoggingManagerInjector.injectLoggingManager(shoppingMainFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return shoppingMainFragment;
        }

        private RegisterFormFragment2 injectRegisterFormFragment2(RegisterFormFragment2 registerFormFragment2) {
            BaseFragmentFieldSetters.setApiClient(registerFormFragment2, (TalnoroApiClient) this.appComponent.apiClient.get());
            BaseFragmentFieldSetters.injectLoggingManager(registerFormFragment2, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return registerFormFragment2;
        }

        private ShoppingOffersFragment injectShoppingOffersFragment(ShoppingOffersFragment shoppingOffersFragment) {
            // As in SavedProductsFragment, a method named injectViewModelFactory receives the
            // AnalyticsManager.
            FragmentLoggingInjector.injectViewModelFactory(shoppingOffersFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return shoppingOffersFragment;
        }

        private ShoppingSearchFragment injectShoppingSearchFragment(ShoppingSearchFragment shoppingSearchFragment) {
            ShoppingSearchLoggingInjector.injectLoggingManager(shoppingSearchFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return shoppingSearchFragment;
        }

        private ComposeWebViewDialogFragment injectComposeWebViewDialogFragment(ComposeWebViewDialogFragment composeWebViewDialogFragment) {
            // Sets the shared API client cast to TalnoroApiClient.
            FragmentBindingSetter.injectApiClient(composeWebViewDialogFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            return composeWebViewDialogFragment;
        }

        private MimeLixMainFragment injectMimeLixFragment(MimeLixMainFragment mimeLixMainFragment) {
            // Sets three root singletons: API client, AppPreferences and AnalyticsManager.
            FragmentFieldSetter.setTalnoroApiClient(mimeLixMainFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            FragmentFieldSetter.setUserConfigHelper(mimeLixMainFragment, (AppPreferences) this.appComponent.appPreferences.get());
            FragmentFieldSetter.setLoggingManager(mimeLixMainFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return mimeLixMainFragment;
        }

        private MimeLixHomeFragment injectMimeLixMember(MimeLixHomeFragment mimeLixHomeFragment) {
            MimeLixSecondFactoryInjector.injectLoggingManager(mimeLixHomeFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return mimeLixHomeFragment;
        }

        private MimeLixArticlesFragment injectMimeLixDialog(MimeLixArticlesFragment mimeLixArticlesFragment) {
            MimeLixFactoryInjector.injectLoggingManager(mimeLixArticlesFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return mimeLixArticlesFragment;
        }

        private MimeLixLoginFragment injectMimeLixContainer(MimeLixLoginFragment mimeLixLoginFragment) {
            // Sets four singletons. This is the only place that reads appState (id 7) and
            // appEvents (id 8), so those two objects are created no earlier than the first
            // injection of this fragment.
            MimeLixDependencyInjectors.injectUserConfigHelper(mimeLixLoginFragment, (AppPreferences) this.appComponent.appPreferences.get());
            MimeLixDependencyInjectors.injectCacheManager(mimeLixLoginFragment, (AppState) this.appComponent.appState.get());
            MimeLixDependencyInjectors.injectTalnoroAction(mimeLixLoginFragment, (AppEvents) this.appComponent.appEvents.get());
            MimeLixDependencyInjectors.injectLoggingManager(mimeLixLoginFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return mimeLixLoginFragment;
        }

        private WebViewFragment injectWidgetFragment(WebViewFragment webViewFragment) {
            // Sets the shared API client cast to TalnoroApiClient.
            WidgetFragmentInjectionHelper.injectTalnoroApiClient(webViewFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            return webViewFragment;
        }

        /**
         * This mixes shared singletons with a WelredorTracker made for this fragment only. Each
         * new MoreMenuFragment injected gets another tracker.
         */
        private MoreMenuFragment injectMoreMenuFragment(MoreMenuFragment moreMenuFragment) {
            MoreMenuFragmentInjector.injectTalnoroApiClient(moreMenuFragment, (ApiClient) this.appComponent.apiClient.get());
            MoreMenuFragmentInjector.injectMOneTrustManager(moreMenuFragment, (OneTrustManager) this.appComponent.oneTrustManager.get());
            MoreMenuFragmentInjector.injectLoggingManagerHelper(moreMenuFragment, this.appComponent.createJobsHelper());
            MoreMenuFragmentInjector.setAnalytics(moreMenuFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return moreMenuFragment;
        }

        private FormFragment injectLoginFragment(FormFragment formFragment) {
            // Sets the API client and AppPreferences but not the AnalyticsManager, unlike the
            // other login form handlers.
            LoginActivityFieldSetters.setApiClient(formFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            LoginActivityFieldSetters.setUserConfigHelper(formFragment, (AppPreferences) this.appComponent.appPreferences.get());
            return formFragment;
        }

        /**
         * The WelredorTracker is new for each ArticleListFragment injected. The ApiClient is
         * shared.
         */
        private ArticleListFragment injectArticleListFragment2(ArticleListFragment articleListFragment) {
            ArticleListFragmentFieldInjector.injectApiClient(articleListFragment, (ApiClient) this.appComponent.apiClient.get());
            ArticleListFragmentFieldInjector.injectWelredorTracker(articleListFragment, this.appComponent.createJobsHelper());
            return articleListFragment;
        }

        private UserAuthBaseFragment injectUserAuthBaseFragment(UserAuthBaseFragment userAuthBaseFragment) {
            // Sets the same API client and AnalyticsManager pair as the concrete form fragments.
            BaseFragmentFieldSetters.setApiClient(userAuthBaseFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            BaseFragmentFieldSetters.injectLoggingManager(userAuthBaseFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return userAuthBaseFragment;
        }

        private LoginFormFragment injectFormFragment(LoginFormFragment loginFormFragment) {
            // Sets the API client, cast to TalnoroApiClient, and the AnalyticsManager.
            BaseFragmentFieldSetters.setApiClient(loginFormFragment, (TalnoroApiClient) this.appComponent.apiClient.get());
            BaseFragmentFieldSetters.injectLoggingManager(loginFormFragment, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return loginFormFragment;
        }

        private LoginFormFragment2 injectRegisterFragment(LoginFormFragment2 loginFormFragment2) {
            // Same two setters as injectFormFragment, applied to LoginFormFragment2.
            BaseFragmentFieldSetters.setApiClient(loginFormFragment2, (TalnoroApiClient) this.appComponent.apiClient.get());
            BaseFragmentFieldSetters.injectLoggingManager(loginFormFragment2, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return loginFormFragment2;
        }

        /**
         * Only the WelredorTracker is new per fragment; the AppPreferences, ApiClient and
         * AnalyticsManager are the app-wide instances.
         */
        private ArticleFragmentCompose injectArticleFragmentCompose(ArticleFragmentCompose articleFragmentCompose) {
            ArticleInjectors.injectUserConfigHelper(articleFragmentCompose, (AppPreferences) this.appComponent.appPreferences.get());
            ArticleInjectors.injectTalnoroApiClient(articleFragmentCompose, (ApiClient) this.appComponent.apiClient.get());
            // createJobsHelper runs once per injection, so each fragment instance receives a
            // distinct tracker.
            ArticleInjectors.injectLoggingManagerHelper(articleFragmentCompose, this.appComponent.createJobsHelper());
            ArticleInjectors.injectLoggingManager(articleFragmentCompose, (AnalyticsManager) this.appComponent.analyticsManager.get());
            return articleFragmentCompose;
        }
    }
}
