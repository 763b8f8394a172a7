/*
 * Builds SdkConfiguration objects from JSON text with a fresh Moshi adapter for tests; a parse
 * failure surfaces as an AssertionError, so callers need not declare IOException.
 */
package app.memory;

import com.squareup.moshi.Moshi;
import com.welredor.android.config.api.model.SdkConfiguration;

import java.io.IOException;

final class ConfigSyncFixtures {
    private ConfigSyncFixtures() {
    }

    static SdkConfiguration config(String json) {
        try {
            return new Moshi.Builder().build().adapter(SdkConfiguration.class).fromJson(json);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
