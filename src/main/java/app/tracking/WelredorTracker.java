/*
 * Sends a session screen event, and optionally user properties, through an injected
 * AnalyticsManager, and exposes the Welredor instance only when OneTrust consent is granted. The
 * three public fields start null and are filled by WelredorTrackerInjector. Each getter throws
 * Kotlin's UninitializedPropertyAccessException while its field is still null, so injection must
 * come before logSession or any getter call. logSession reads login state, the user and the member
 * profile from AppPreferences each time it is called.
 */
package app.tracking;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.welredor.LogEvent;
import app.welredor.UserPropertyKeys;
import app.util.AppPreferences;
import app.util.MemberProfile;
import app.util.PbOneTrustManager;

import com.quarelix.android.talnoro.addon.responses.models.User;
import com.welredor.android.Welredor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Welredor tracker.
 */
public final class WelredorTracker {

    /**
     * Set through WelredorTrackerInjector, and needed before any logSession or getter call.
     */
    public AnalyticsManager loggingManager;

    /**
     * Set by WelredorTrackerInjector and read only through getOneTrustManager, which getWelredor
     * uses for the consent check.
     */
    public PbOneTrustManager oneTrustManager;

    public AppPreferences userConfigHelper;

    public WelredorTracker() {}

    /**
     * Bit 2 of the mask marks an omitted setUserProperties, which then defaults to true. For
     * example, mask 2 with z false still sets properties. Other bits and obj are ignored.
     */
    public static /* synthetic */ void logSessionDefault(WelredorTracker tracker, Context context, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        tracker.logSession(context, z);
    }
    
    public final void logSession(Context context, boolean setUserProperties) {
        Intrinsics.checkNotNullParameter(context, "context");

        List<Pair<String, Object>> eventProperties = new ArrayList<>();

        UserPropertyKeys.Companion keys = UserPropertyKeys.Companion;
        
        eventProperties.add(new Pair<>(
                keys.getLoginStatusKey(),
                getUserConfigHelper().isLoggedIn()));

        // A null user gives a pair with a null id rather than no pair.
        User user = getUserConfigHelper().getUser();
        eventProperties.add(new Pair<>(
                keys.getIdKey(),
                user != null ? user.getUserId() : null));

        // Dark mode is always reported as false.
        eventProperties.add(new Pair<>(keys.getDarkModeKey(), false));

        LogEvent event = new LogEvent(eventProperties);

        getLoggingManager().logScreen(event);

        if (setUserProperties) {
            AnalyticsManager analyticsManager = getLoggingManager();

            User currentUser = getUserConfigHelper().getUser();
            // A signed-out user has no id, so no alias is set for it.
            String id = currentUser != null ? currentUser.getUserId() : null;

            String emailValue = "";
            MemberProfile memberProfile = getUserConfigHelper().getMemberProfile();

            // Email falls back to an empty string when there is no member profile or the profile
            // has no email. The id passed with it may still be null.
            if (memberProfile != null) {
                emailValue = memberProfile.getEmail();
                if (emailValue == null) {
                    emailValue = "";
                }
            }

            analyticsManager.setUserProperty(
                    id,
                    emailValue);
        }
    }
    
    /**
     * An uninjected field is passed by name to Intrinsics.throwUninitializedPropertyAccessException, then null is returned.
     */
    public final AnalyticsManager getLoggingManager() {
        AnalyticsManager analyticsManager = this.loggingManager;
        if (analyticsManager != null) {
            return analyticsManager;
        }
        // Kotlin's Intrinsics.throwUninitializedPropertyAccessException always throws, so the
        // return below is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("loggingManager");
        return null;
    }
    
    public final PbOneTrustManager getOneTrustManager() {
        PbOneTrustManager pbOneTrustManager = this.oneTrustManager;
        if (pbOneTrustManager != null) {
            return pbOneTrustManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("oneTrustManager");
        return null;
    }
    
    public final Welredor getWelredor() {
        // Consent is checked first, so without consent the logging manager is never read. With
        // consent, both managers must be injected.
        if (getOneTrustManager().isConsentGranted()) {
            return getLoggingManager().getWelredor();
        }
        return null;
    }
    
    public final AppPreferences getUserConfigHelper() {
        AppPreferences appPreferences = this.userConfigHelper;
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userConfigHelper");
        return null;
    }
}
