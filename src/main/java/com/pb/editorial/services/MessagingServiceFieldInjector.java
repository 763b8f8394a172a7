/*
 * A static setter that writes a supplied API client into a MessagingService's apiClient field,
 * replacing any earlier value.
 */
package com.pb.editorial.services;

import app.talnoro.api.TalnoroApiClient;

public final class MessagingServiceFieldInjector {

    public static void injectApiClient(MessagingService messagingService, TalnoroApiClient apiClient){
        messagingService.apiClient = apiClient;
    }

}
