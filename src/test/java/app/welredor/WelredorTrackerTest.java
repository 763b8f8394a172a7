/*
 * Checks that AnalyticsManager builds its tracker only once the second consent flag is granted,
 * keeps the same instance while that flag stays granted, and drops it when that flag is withdrawn.
 * The tracker's default API and CDN base URLs point at a MockWebServer, so any requests it makes
 * go to the local server.
 */
package app.welredor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.analytics.AnalyticsManager;
import app.analytics.LibraryType;

import com.welredor.android.Welredor;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelredorTrackerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // AnalyticsManager is a shared singleton, so consent is reset to all false after each
        // test, which also drops any tracker it built.
        AnalyticsManager.INSTANCE.updateConsent(RuntimeEnvironment.getApplication(), false, false, false);
        server.shutdown();
    }

    @Test
    public void trackingConsentBuildsOneWelredorAndWithdrawingItDropsIt() throws Exception {
        server.start();
        Welredor.setDefaultBaseUrl(server.url("/api/").toString());
        Welredor.setDefaultCdnBaseUrl(server.url("/cdn/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // init picks the tracker library, yet the assertion below expects no tracker until consent
        // is given.
        AnalyticsManager.INSTANCE.init(app, LibraryType.WELREDOR);

        assertNull(AnalyticsManager.INSTANCE.getWelredor());
        AnalyticsManager.INSTANCE.updateConsent(app, false, true, false);
        Welredor first = AnalyticsManager.INSTANCE.getWelredor();
        assertNotNull(first);
        // Changing the other two flags while the second stays true keeps the same instance.
        AnalyticsManager.INSTANCE.updateConsent(app, true, true, true);
        assertSame(first, AnalyticsManager.INSTANCE.getWelredor());

        AnalyticsManager.INSTANCE.updateConsent(app, true, false, true);
        assertNull(AnalyticsManager.INSTANCE.getWelredor());
    }
}
