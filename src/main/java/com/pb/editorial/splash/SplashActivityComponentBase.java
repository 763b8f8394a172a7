/*
 * Supplies a SplashActivity with its injection component and injects it once, when its context
 * first becomes available. The constructor adds a listener that calls injectActivity, which passes
 * this activity to SplashInjector.inject on the component. The component comes from an
 * ActivityComponentManager created lazily, at most once, under double-checked locking.
 */
package com.pb.editorial.splash;

import android.content.Context;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class SplashActivityComponentBase extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injection call, so repeated context callbacks inject only once.
   */
  private boolean injected = false;

  SplashActivityComponentBase() {
    // Registered in the constructor so the listener is in place before a context is attached.
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile first read avoids the lock once set, and the inner check keeps a racing thread
    // from building a second manager.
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
      ((SplashInjector) generatedComponent()).inject((SplashActivity) Casts.cast(this));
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
   * Called once, under the lock, from getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
