/*
 * Checks under Robolectric that AdRequestManager, given a freshly made tracker with no consent
 * reported, builds an ad request whose custom-targeting map is empty.
 */
package app.ads;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.tracking.WelredorTracker;
import app.util.PbOneTrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {

    /** Until consent is reported, the tracker hands out no Welredor, so ads carry no targeting. */
    @Test
    public void withoutConsentTheAdRequestCarriesNoWelredorTargeting() {
        // Both manager fields are assigned before initialize, because the ad manager is handed the
        // tracker there and the assertion reads the targeting through it.
        Context context = RuntimeEnvironment.getApplication();
        WelredorTracker tracker = new WelredorTracker();
        tracker.loggingManager = AnalyticsManager.INSTANCE;
        tracker.oneTrustManager = new PbOneTrustManager(context, AnalyticsManager.INSTANCE);

        AdRequestManager.Companion.initialize(tracker);

        assertTrue(AdRequestManager.Companion.getInstance().getAdRequest().getCustomTargeting().isEmpty());
    }
}
