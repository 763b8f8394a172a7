package settings;

import api.ApiClient;
import app.analytics.AnalyticsManager;
import app.settings.MoreMenuFragment;
import app.talnoro.api.TalnoroApiClient;
import app.tracking.WelredorTracker;
import app.util.OneTrustManager;
import app.util.PbOneTrustManager;

/**
 * Static setters the component uses to write the More menu's injected fields; the graph hands the
 * content client and the OneTrust manager under their base types.
 */
public final class MoreMenuFragmentInjector {
    public static void injectTalnoroApiClient(MoreMenuFragment instance, ApiClient<?> apiClient) {
        instance.talnoroApiClient = (TalnoroApiClient) apiClient;
    }

    public static void injectMOneTrustManager(MoreMenuFragment instance, OneTrustManager oneTrustManager) {
        instance.mOneTrustManager = (PbOneTrustManager) oneTrustManager;
    }

    public static void injectLoggingManagerHelper(MoreMenuFragment instance, WelredorTracker tracker) {
        instance.loggingManagerHelper = tracker;
    }

    public static void setAnalytics(MoreMenuFragment instance, AnalyticsManager analytics) {
        instance.loggingManager = analytics;
    }
}
