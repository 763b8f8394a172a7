/*
 * Supplies a SearchActivity with its injection component and injects it once, when its context
 * first becomes available. The constructor registers a listener that calls injectActivity, which
 * passes this activity to SearchInjector.inject on the component. The component comes from an
 * ActivityComponentManager built lazily, at most once, behind double-checked locking.
 */
package com.pb.editorial.search;

import android.content.Context;

import app.util2.Casts;
import app.util2.ObjectSupplier;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class SearchActivityComponentBase extends BaseActivity implements ObjectSupplier {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents a second injection if the context-available listener runs again.
   */
  private boolean injected = false;

  SearchActivityComponentBase() {
    // Adding the listener here puts it in place before the activity can receive a context.
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // Volatile field plus a second null check under the lock give one manager per activity.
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
      ((SearchInjector) generatedComponent()).inject((SearchActivity) Casts.cast(this));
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
   * Called at most once, by getComponentManager while it holds the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
