/*
 * Gives a messaging service its injection component and injects it once when the service is
 * created. onCreate calls injectService, which fetches the component from a lazily built
 * ServiceComponentManager and passes this service to MessagingServiceInjector.inject. The manager
 * is created at most once under double-checked locking.
 */
package com.pb.editorial.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class MessagingServiceComponentBase extends FirebaseMessagingService implements ObjectSupplier {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the component call, so a repeated onCreate on the same instance does not inject
   * twice.
   */
  private boolean injected = false;

  MessagingServiceComponentBase() {
  }

  @Override
  public void onCreate() {
    // The service is injected before super.onCreate() runs.
    injectService();
    super.onCreate();
  }

  public final ServiceComponentManager getComponentManager() {
    // The volatile read avoids locking once the manager exists, and the inner check stops a racing
    // thread from creating a second one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectService() {
    if (!injected) {
      injected = true;
      ((MessagingServiceInjector) generatedComponent()).inject((MessagingService) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Hook called only once, under the lock, by getComponentManager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }
}
