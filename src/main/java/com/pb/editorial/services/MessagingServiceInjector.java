/*
 * Declares the component call that MessagingServiceComponentBase uses to inject a
 * MessagingService.
 */
package com.pb.editorial.services;

public interface MessagingServiceInjector {

    void inject(MessagingService messagingService);
}
