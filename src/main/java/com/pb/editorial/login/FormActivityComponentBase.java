/*
 * Supplies a FormActivity with its injection component and injects it once, as soon as the
 * activity has a context. The constructor registers a context-available listener; when it fires,
 * injectActivity fetches the component from a lazily built ActivityComponentManager and passes
 * this activity to onFormActivityReady. The manager is created at most once through double-checked
 * locking on a private lock.
 */
package com.pb.editorial.login;

import android.content.Context;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class FormActivityComponentBase extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injection call, so a repeated listener call does not inject twice.
   */
  private boolean injected = false;

  FormActivityComponentBase() {
    // Registering in the constructor puts the listener in place before the activity's context can
    // become available.
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile read avoids the lock once the manager exists, and the
    // inner check prevents a second creation by a racing thread.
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
      ((FormActivityListener) generatedComponent()).onFormActivityReady((FormActivity) Casts.cast(this));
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
   * Factory hook used only by getComponentManager, under the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
