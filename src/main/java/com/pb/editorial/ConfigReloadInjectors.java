/*
 * Assigns the given TalnoroApiClient directly to the activity's talnoroApiClient field, which must
 * therefore be visible within this package.
 */
package com.pb.editorial;

import app.talnoro.api.TalnoroApiClient;

public final class ConfigReloadInjectors {

    public static void injectTalnoroApiClient(ConfigReloadActivity configReloadActivity, TalnoroApiClient apiClient) {
        configReloadActivity.talnoroApiClient = apiClient;
    }

}
