package com.pb.editorial.services;

import api.ApiClient;

public final class MessagingServiceFieldInjector {

    /**
     * Writes the field directly, so it must stay non-private to this package.
     */
    public static void injectHandler(MessagingService messagingService, ApiClient apiClient){
        messagingService.apiClient = apiClient;
    }

}
