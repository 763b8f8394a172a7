/*
 * Adds to UserAuthBaseFragment a fragment-scoped context wrapper and a one-time injection step
 * that passes this fragment, as a LoginFormFragment, to the component's onLoginResult. Attaching
 * builds the wrapper first and then calls inject. The component is read through
 * ObjectSupplier.generatedComponent on this same instance. getContext and onGetLayoutInflater
 * return wrappers tied to this fragment.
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

public abstract class LoginFragmentBaseA extends UserAuthBaseFragment {
  private ContextWrapper contextWrapper;

  /**
   * Taken from FragmentContextFix.isDisabled when the wrapper is built; while false, getContext
   * returns null whenever the base context is null.
   */
  private boolean contextChecked4;

  /**
   * Set before the component call, so inject runs its body at most once per instance.
   */
  private boolean injected4 = false;

  private void ensureContext() {
    // Only the first call builds the wrapper; later calls from getContext or either onAttach do
    // nothing.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked4 = FragmentContextFix.isDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected4) {
      injected4 = true;
      ((LoginResultListener) ((ObjectSupplier) Casts.cast(this)).generatedComponent()).onLoginResult((LoginFormFragment) Casts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: before attach, base context null and flag false give null; after attach with the
    // flag true, the wrapper is returned even if the base context later clears.
    if (super.getContext() == null && !contextChecked4) {
      return null;
    }

    ensureContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must belong to the same activity; otherwise checkState
    // fails, so the fragment cannot move to another activity.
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
    // Inflation goes through a clone bound to a wrapper of the inflater and this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
