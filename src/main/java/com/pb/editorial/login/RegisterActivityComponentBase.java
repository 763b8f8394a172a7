/*
 * Supplies a RegisterActivity with its injection component and injects it once, when its context
 * first becomes available. The constructor adds a context-available listener that calls
 * injectActivity, which passes this activity to injectRegisterActivity on the component. The
 * component comes from an ActivityComponentManager created lazily, at most once, under
 * double-checked locking on a private lock.
 */
package com.pb.editorial.login;

import android.content.Context;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RegisterActivityComponentBase extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a repeated context callback does not inject the activity again.
   */
  private boolean injected = false;

  RegisterActivityComponentBase() {
    // Registered in the constructor so it is in place before a context is attached.
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked volatile read skips the lock once the manager exists; the inner check keeps
    // racing threads from creating a second one.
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
      ((RegisterActivityListener) generatedComponent()).injectRegisterActivity((RegisterActivity) Casts.cast(this));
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
   * Used only by getComponentManager, under the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
