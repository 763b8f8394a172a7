package app.share;

import app.analytics.AnalyticsManager;
import app.util.AnalyticsTracker;

import com.pb.editorial.receivers.ShareIntentReceiver;

/**
 * @heading: ShareIntentReceiverFieldInjector
 * @description: ShareIntentReceiverFieldInjector class is responsible for injecting the dependencies into the ShareIntentReceiver.
 */

public final class ShareIntentReceiverFieldInjector {

    /**
     * injectPreferences writes the preferences field and injectLoggingManager writes loggingManager. Neither
     * checks its argument for null.
     */
    public static void injectPreferences(
            ShareIntentReceiver instance, AnalyticsTracker settings
    ) {
        instance.preferences = settings;
    }

    public static void injectLoggingManager(
            ShareIntentReceiver instance, AnalyticsManager appConfig
    ) {
        instance.loggingManager = appConfig;
    }
}
