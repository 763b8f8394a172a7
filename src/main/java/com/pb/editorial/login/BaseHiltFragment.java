/*
 * Gives a fragment a dependency-injection component and a context that wraps the host's context,
 * so that lookups and views made through the fragment can reach that component. On attach, the
 * wrapper is built once from the base context and then the fragment is injected once through the
 * component. getContext and the layout inflater both hand out wrappers tied to this fragment. The
 * component manager is created lazily with double-checked locking, and view models get their
 * factory from ViewModelFactories, which is passed the superclass's default factory.
 */
package com.pb.editorial.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import app.util2.ObjectSupplier;

import com.pb.editorial.ColoredCategoryFragment;

import contextfix.FragmentContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import viewmodels.ViewModelFactories;

public abstract class BaseHiltFragment extends ColoredCategoryFragment implements ObjectSupplier {
  /**
   * Null until the first attach or context request; after that the same wrapper is reused.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set from FragmentContextFix.isDisabled when the wrapper is built; when true, getContext keeps
   * returning the wrapper even after the base context becomes null.
   */
  private boolean contextChecked;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContext() {
    // The null check makes this idempotent, so both onAttach overloads and getContext can call it
    // freely.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentContextFix.isDisabled(super.getContext());
    }
  }

  protected void injectFragment() {
    // The flag is set before the injection call, so a second attach or the other onAttach overload
    // does not inject again, and a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((LoginActivityInjector) generatedComponent()).injectLoginActivity((FormFragment) Casts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach there is no base context and the flag is false, so null is returned as the
    // platform would; once the flag is true the cached wrapper is returned instead.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reads the wrapper left by an earlier attach: if one exists, the new activity must be the one
    // it wraps, or checkState fails with the given message.
    ContextWrapper wrapper = contextWrapper;
    Checks.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper around itself, so views inflated for this fragment see
    // the fragment-scoped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The volatile field lets the unlocked first read see a fully built manager, and the second
    // check inside the lock stops two threads from both creating one.
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Overridable hook, called at most once and only under the lock by getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
