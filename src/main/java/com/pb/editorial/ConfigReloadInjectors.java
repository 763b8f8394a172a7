package com.pb.editorial;

import api.ApiClient;

public final class ConfigReloadInjectors {

    /**
     * Writes the field directly, so apiClient cannot be private or final.
     */
    public static void setActivityDependency(ConfigReloadActivity configReloadActivity, ApiClient apiClient) {
        configReloadActivity.apiClient = apiClient;
    }

}
