/*
 * Holds the factory methods behind the static provider classes; each returns either an app-wide
 * shared instance or a newly built object. The analytics objects chain together: provideAnalytics
 * yields the GoogleAnalytics instance, provideTracker turns it into a Tracker, and
 * provideEventRepository wraps that Tracker with a context. provideLoggingManager's
 * AnalyticsManager feeds provideSyncManager. Outside debug builds, provideApiConfig relies on
 * provideStorage for its base URL.
 */
package app.di;

import app.analytics.AnalyticsManager;
import app.analytics.LibraryType;
import api.ApiClient;
import app.talnoro.api.TalnoroApiClient;
import app.util.AppEvents;
import app.util.AppPreferences;
import app.util.AppState;
import app.util.AnalyticsTracker;
import app.util.OneTrustManager;
import app.util.PbOneTrustManager;

import android.content.Context;

import okhttp3.Interceptor;

import com.pb.editorial.MainApplication;
import com.pb.editorial.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public final class ProvidersModule {

    /**
     * Sole instance, since the constructor is private; every provider class calls through it.
     */
    public static final ProvidersModule INSTANCE = new ProvidersModule();

    private ProvidersModule() {
    }



    public final AppState provideRepository() {

        // Returns the AppState shared instance rather than building one, so every injection shares
        // that state.
        return AppState.Companion.getInstance();
    }



    public final GoogleAnalytics provideAnalytics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(context)");
        // Opts the whole app out of Google Analytics reporting before the instance is handed out.
        analytics.setAppOptOut(true);
        return analytics;
    }

    public final Tracker provideTracker(Context context, GoogleAnalytics analytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        // Tracker settings come from the ga_tracker XML resource, and IP anonymisation is then
        // switched on for its hits.
        Tracker tracker = analytics.newTracker(R.xml.ga_tracker);
        Intrinsics.checkNotNullExpressionValue(tracker, "analytics.newTracker(R.xml.ga_tracker)");
        tracker.setAnonymizeIp(true);
        return tracker;
    }

    public final AnalyticsManager provideLoggingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Runs init on the shared manager with Firebase Analytics and Welredor on every call,
        // then returns that same instance.
        AnalyticsManager.INSTANCE.init(context, LibraryType.FIREBASE_ANALYTICS, LibraryType.WELREDOR);
        return AnalyticsManager.INSTANCE;
    }



    public final AnalyticsTracker provideEventRepository(Context context, Tracker tracker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        return new AnalyticsTracker(context, tracker);
    }

    public final OneTrustManager provideSyncManager(Context context, AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsManager, "loggingManger");
        // A new PbOneTrustManager is built on each call and returned typed as OneTrustManager.
        return new PbOneTrustManager(context, analyticsManager);
    }

    public final AppEvents provideConfigRepository() {

        // This is the same shared AppEvents instance that UnauthorizedHandler posts logout reasons
        // to.
        return AppEvents.Companion.getInstance();
    }

    /**
     * "2.4.3" is the client's default app version. The debug build talks to a fixed host; the
     * other branch reads the base-URL setting and is the only one that adds
     * AccountDeletionInterceptor.
     */
    public final ApiClient provideApiConfig(Context context) {
        // The non-debug list holds exactly one AccountDeletionInterceptor, wired to
        // UnauthorizedHandler, which logs and posts a logout reason when invoked. The debug branch
        // passes null instead of a list and never touches context.
        return MainApplication.Companion.isDebug()
                ? new TalnoroApiClient("2.4.3", "https://magazine.example/", null)
                : new TalnoroApiClient("2.4.3", provideStorage(context).getBaseUrl(),
                kotlin.collections.CollectionsKt.listOf(
                        new Interceptor[]{
                                new AccountDeletionInterceptor(UnauthorizedHandler.INSTANCE)
                        }
                ));
    }

    public final AppPreferences provideStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // In non-debug builds this storage also supplies provideApiConfig's base URL.
        return AppPreferences.FACTORY.getInstance(context);
    }
}
