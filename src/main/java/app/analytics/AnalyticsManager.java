/*
 * Routes analytics calls to a chosen set of logging back-ends. A static table maps each
 * LibraryType to one LoggingProvider singleton. init copies the providers for the requested types
 * into an active list and initializes them. Every later call (events, screens, consent, user
 * properties, reset, start) goes to that list in the order the types were given. Until init runs,
 * the list is empty, so the broadcast methods do nothing and both getters return null.
 */
package app.analytics;

import android.content.Context;
import android.util.ArrayMap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welredor.android.Welredor;

import app.analytics2.AnalyticsInitializer;
import app.welredor.WelredorTracker;

import analytics.FirebaseProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AnalyticsManager {

    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * Fixed lookup filled once in the static block, with an entry for each of the three
     * LibraryType values.
     */
    private static final ArrayMap<LibraryType, LoggingProvider> libraryProviders;

    /**
     * Providers picked by init, kept in call order and shared by every method; only init adds to
     * it and nothing removes entries.
     */
    private static final List<LoggingProvider> activeProviders;

    static {
        ArrayMap<LibraryType, LoggingProvider> providers = new ArrayMap<>();
        providers.put(LibraryType.FIREBASE_ANALYTICS, FirebaseProvider.INSTANCE);
        providers.put(LibraryType.WELREDOR, WelredorTracker.INSTANCE);
        providers.put(LibraryType.RENBERIX, AnalyticsInitializer.INSTANCE);
        libraryProviders = providers;
        activeProviders = new ArrayList<>();
    }

    private AnalyticsManager() {}

    public final void start() {
        for (LoggingProvider provider : activeProviders) {
            provider.start();
        }
    }

    /**
     * Returns the instance held by the first active FirebaseProvider, or null when Firebase was
     * not requested in init.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        for (LoggingProvider provider : activeProviders) {
            if (provider instanceof FirebaseProvider) {
                return ((FirebaseProvider) provider).getFirebaseAnalytics();
            }
        }
        return null;
    }

    public final Welredor getWelredor() {
        for (LoggingProvider provider : activeProviders) {
            if (provider instanceof WelredorTracker) {
                return ((WelredorTracker) provider).getWelredor();
            }
        }
        return null;
    }

    /**
     * Works in two passes, so every requested provider is registered before any is initialized. A
     * type passed twice, or a second init call, adds the same provider again, and the second pass
     * re-initializes every entry in the list.
     */
    public final void init(Context context, LibraryType... loggingLibraryList) {
        for (LibraryType type : loggingLibraryList) {
            if (libraryProviders.containsKey(type)) {
                LoggingProvider provider = libraryProviders.get(type);
                if (provider != null) {
                    activeProviders.add(provider);
                }
            }
        }
        for (LoggingProvider provider : activeProviders) {
            provider.initialize(context);
        }
    }

    public final void logEcommerceEvent(Object... parameters) {
        for (LoggingProvider provider : activeProviders) {
            // Each provider gets its own fixed-size list view over the same varargs array; what
            // each position means is left to the provider.
            provider.logEcommerceEvent(Arrays.asList(parameters));
        }
    }

    public final void logEvent(Object... parameters) {
        for (LoggingProvider provider : activeProviders) {
            provider.logEvent(Arrays.asList(parameters));
        }
    }

    public final void reset() {
        for (LoggingProvider provider : activeProviders) {
            provider.reset();
        }
    }

    public final void updateConsent(Context context, boolean adStorageConsent, boolean analyticsStorageConsent, boolean personalAds) {
        for (LoggingProvider provider : activeProviders) {
            provider.updateConsent(context, adStorageConsent, analyticsStorageConsent, personalAds);
        }
    }

    public final void setUserProperty(String propertyName, String propertyValue) {
        for (LoggingProvider provider : activeProviders) {
            provider.setUserProperty(propertyName, propertyValue);
        }
    }

    public final void logScreen(Object... parameters) {
        for (LoggingProvider provider : activeProviders) {
            provider.logScreen(Arrays.asList(parameters));
        }
    }
}
