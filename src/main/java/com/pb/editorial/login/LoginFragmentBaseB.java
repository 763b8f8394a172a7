/*
 * Adds to UserAuthBaseFragment a fragment-scoped context wrapper and a one-time injection that
 * passes this fragment, as a LoginFormFragment2, to injectLoginForm on the component. Each
 * onAttach builds the wrapper before injecting, and the component is reached through
 * ObjectSupplier.generatedComponent on this instance. getContext and the layout inflater hand out
 * wrappers bound to this fragment.
 */
package com.pb.editorial.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.util2.Casts;
import app.util2.Checks;
import app.util2.ObjectSupplier;

import contextfix.FragmentContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class LoginFragmentBaseB extends UserAuthBaseFragment {
  private ContextWrapper contextWrapper;

  /**
   * Copied from FragmentContextFix.isDisabled when the wrapper is first built; decides whether
   * getContext may return the wrapper while the base context is null.
   */
  private boolean contextChecked5;

  /**
   * Set before the component call, so the injection body runs once even if both onAttach overloads
   * fire.
   */
  private boolean injected5 = false;

  private void ensureContext() {
    // Builds the wrapper only once, from whatever base context is present at that moment.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked5 = FragmentContextFix.isDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected5) {
      injected5 = true;
      ((LoginFormFragmentInjector) ((ObjectSupplier) Casts.cast(this)).generatedComponent()).injectLoginForm((LoginFormFragment2) Casts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no base context and the flag was not set; in every other
    // case it builds, if needed, and returns the cached wrapper.
    if (super.getContext() == null && !contextChecked5) {
      return null;
    }

    ensureContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check compares the activity behind an existing wrapper with the new one and fails if
    // they differ, so a retained fragment reattached elsewhere is rejected.
    ContextWrapper wrapper = contextWrapper;
    Checks.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views are inflated with a clone of the inflater whose context wraps this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
