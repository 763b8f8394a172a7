/*
 * Checks isDeviceSupported, which decides whether the SDK may run from the manufacturer, OS
 * version, app id, app version and SDK version, using pattern lists from the SDK configuration.
 * With an empty configuration, built-in lists apply and are chosen per manufacturer. A configured
 * list replaces the built-in one rather than adding to it.
 */
package config;

import static config.DeviceSupportChecker.isDeviceSupported;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welredor.android.config.api.model.SdkConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSupportCheckerTest {
    /**
     * Parsed from an empty object, so no lists are configured and only the built-in ones can
     * apply.
     */
    private final SdkConfiguration defaults = ConfigSyncTest.parse("{}");

    @Test
    public void defaultListsGateOldOsVersionsPerManufacturer() {
        assertFalse(isDeviceSupported("Google", "4.4", "app", "1.0", "1.8.1", defaults));
        assertTrue(isDeviceSupported("Google", "14", "app", "1.0", "1.8.1", defaults));
        // Amazon has its own list, where the pattern "4" matches only "4" exactly.
        assertTrue(isDeviceSupported("Amazon", "4.4", "app", "1.0", "1.8.1", defaults));
        assertFalse(isDeviceSupported("Amazon", "4.5.1", "app", "1.0", "1.8.1", defaults));
    }

    @Test
    public void configuredPatternsDisableOsSdkAndAppVersions() {
        SdkConfiguration config = ConfigSyncTest.parse("{"
                + "\"disabledOsVersions\":{\"android\":[\"13\"]},"
                + "\"disabledSdkVersions\":[\"1.8.?\"],"
                + "\"disabledAppVersions\":{\"com.pb.*\":[\"2.5.*\"],\"other\":[]}}");

        // The configured list replaces the default one, so 4.4 is allowed now.
        assertTrue(isDeviceSupported("Google", "4.4", "com.pb.editorial", "3.0", "1.9.0", config));
        assertFalse(isDeviceSupported("Google", "13", "com.pb.editorial", "3.0", "1.9.0", config));
        // The pattern 1.8.? disables 1.8.1 but, on the next line, not 1.8.10, so ? matches exactly
        // one character.
        assertFalse(isDeviceSupported("Google", "14", "com.pb.editorial", "3.0", "1.8.1", config));
        assertTrue(isDeviceSupported("Google", "14", "com.pb.editorial", "3.0", "1.8.10", config));
        // App patterns are keyed by an app id pattern. Here com.pb.* matches the app id, and its
        // 2.5.* entry then disables version 2.5.5.
        assertFalse(isDeviceSupported("Google", "14", "com.pb.editorial", "2.5.5", "1.9.0", config));
        // An app id whose pattern list is empty has none of its versions disabled.
        assertTrue(isDeviceSupported("Google", "14", "other", "2.5.5", "1.9.0", config));
    }
}
