/*
 * Contract each analytics back-end implements so AnalyticsManager can forward calls to it; event
 * and screen methods take untyped positional lists that each implementation reads in its own way.
 */
package app.analytics;

import android.content.Context;

import java.util.List;

public abstract class LoggingProvider {

    public abstract void start();

    public abstract void initialize(Context context);

    public abstract void logEvent(List<?> parameters);

    public abstract void logEcommerceEvent(List<?> parameters);

    public abstract void reset();

    public abstract void updateConsent(Context context, boolean adStorageConsent, boolean analyticsStorageConsent, boolean personalAds);

    public abstract void setUserProperty(String propertyName, String propertyValue);

    public abstract void logScreen(List<?> parameters);
}
