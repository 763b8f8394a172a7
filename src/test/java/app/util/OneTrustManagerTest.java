/*
 * Tests OneTrustManager against the real headless consent SDK under Robolectric. RecordingManager
 * subclasses the manager, returns fixed settings and a listener that logs each category callback
 * as a string, so the tests can compare the exact sequence of callbacks. Consent is seeded by
 * writing purpose choices to the SDK before the manager starts, and idling the main looper lets
 * queued SDK work and callbacks run before each assertion.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneTrustManagerTest {

    static class RecordingManager extends OneTrustManager {
        /**
         * Filled in callback order; tests clear it between steps to check only what a later call
         * adds.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Empty at first, and the first test expects the id flag false while it is; setting a
         * non-empty id later flips that flag.
         */
        String advertisingId = "";

        RecordingManager(Context context) {
            super(context);
        }

        /**
         * Logs only the flags the tests look at: performance also logs advertising and the id
         * flag, while personalization is left out.
         */
        private final CookieChangeListener listener = new CookieChangeListener() {
            @Override
            public void onStrictlyNecessaryCookiesChanged(boolean enable, boolean idAvailable) {
                calls.add("necessary " + enable);
            }

            @Override
            public void onPerformanceAdvertisingCookiesChanged(boolean performance, boolean advertising, boolean idAvailable, boolean personalization) {
                calls.add("performance " + performance + " advertising " + advertising + " id " + idAvailable);
            }

            @Override
            public void onFunctionalCookiesChanged(boolean enable, boolean idAvailable) {
                calls.add("functional " + enable);
            }

            @Override
            public void onSocialMediaCookiesChanged(boolean enable, boolean idAvailable) {
                calls.add("social " + enable);
            }
        };

        @Override public CookieChangeListener getCookieChangeListener() { return listener; }
        @Override public String getCdnDomain() { return "cdn.cookielaw.org"; }
        @Override public String getProdAppId() { return "app"; }
        @Override public String getAdvertisingId() { return advertisingId; }
        /**
         * Returns true, so personalization never varies between these tests.
         */
        @Override public boolean isAdPersonalizationAllowed() { return true; }
    }

    /**
     * Sets all five groups C0001 to C0005 off first so earlier choices cannot leak in, then turns
     * on the given groups and saves with PC_CONFIRM.
     */
    private static void giveConsent(Context context, String... groups) {
        OTPublishersHeadlessSDK sdk = new OTPublishersHeadlessSDK(context);
        for (String group : new String[]{"C0001", "C0002", "C0003", "C0004", "C0005"}) {
            sdk.updatePurposeConsent(group, false);
        }
        for (String group : groups) {
            sdk.updatePurposeConsent(group, true);
        }
        sdk.saveConsent("PC_CONFIRM");
    }

    @Test
    public void startForwardsEachCategoryOnceThenOnlyChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // Grants only C0001 and C0002; the expected log below has necessary and performance on and
        // everything else off.
        giveConsent(context, "C0001", "C0002");
        RecordingManager manager = new RecordingManager(context);
        // Both tests call init before startSdk or showBanner.
        manager.init();
        // A one-element array lets the anonymous callback set a flag the test can read afterwards.
        boolean[] started = new boolean[1];
        manager.startSdk(new OneTrustManager.StartSdkCallback() {
            @Override public void onStartSuccess() { started[0] = true; }
            @Override public void onStartFailure() { }
        }, "en");
        // Runs the work the SDK start posted to the main looper, including the success callback
        // and the first round of category callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started[0]);
        assertTrue(manager.isSdkInitialized());
        assertEquals(List.of("necessary true", "performance true advertising false id false",
                "functional false", "social false"), manager.calls);

        manager.calls.clear();
        // Refreshing with unchanged inputs reports nothing.
        manager.refreshPerformanceCookies();
        assertEquals(List.of(), manager.calls);

        // The ad id turning valid changes the performance/advertising choice on its own.
        manager.advertisingId = "38400000-8cf0-11bd-b23e-10b96e40000d";
        manager.refreshPerformanceCookies();
        // Only the performance line is sent again, since the other categories did not change.
        assertEquals(List.of("performance true advertising false id true"), manager.calls);
    }

    @Test
    public void bannerIsClosedOnceDismissedAndNotShownAgain() {
        // showBanner is handed a fully set-up FragmentActivity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingManager manager = new RecordingManager(activity.getApplicationContext());
        manager.init();
        List<String> banner = new ArrayList<>();
        OneTrustManager.BannerCallback callback = new OneTrustManager.BannerCallback() {
            @Override public void onBannerClosed() { banner.add("closed"); }
            @Override public void onBannerChoice(boolean accepted) { banner.add("choice " + accepted); }
        };

        manager.showBanner(callback, null, activity);
        // The banner stays pending until the SDK reports its views dismissed.
        assertEquals(List.of(), banner);
        // Idling the main looper lets the SDK report its views dismissed, which delivers
        // onBannerClosed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed"), banner);
        // Dismissal re-reads consent: nothing was given, so every category reports off.
        assertEquals(List.of("necessary false", "performance false advertising false id false",
                "functional false", "social false"), manager.calls);

        // A second request reports closed at once, with no looper idling and no new choice or
        // category callbacks.
        manager.showBanner(callback, null, activity);
        assertEquals(List.of("closed", "closed"), banner);
    }
}
