/*
 * Supplies a LoginActivity with its injection component and injects it once, when the activity's
 * context first becomes available. The constructor registers the listener, the listener calls
 * injectActivity, and injectActivity hands this activity to onLoginActivityReady on the component.
 * That component comes from an ActivityComponentManager built lazily, at most once, under
 * double-checked locking.
 */
package com.pb.editorial.login;

import android.content.Context;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class LoginActivityComponentBase extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectActivity so that repeated context-available callbacks inject only once.
   */
  private boolean injected = false;

  LoginActivityComponentBase() {
    // The listener is added here so it exists before any context is attached.
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile field plus the second null check inside the lock ensure one manager per
    // activity even with concurrent first calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((LoginActivityListener) generatedComponent()).onLoginActivityReady((LoginActivity) Casts.cast(this));
    }
  }

  // Injects the activity as soon as a context is available.
  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Called at most once, from getComponentManager while holding the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
