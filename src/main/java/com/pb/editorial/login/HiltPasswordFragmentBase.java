/*
 * Adds to UserAuthBaseFragment a wrapped context and a single injection of itself as a
 * RegisterFormFragment through RegisterFormInjector. L0 and M0 each call the superclass, then
 * build the wrapper from super.I(), then call inject. The injected3 flag lets only the first of
 * these calls inject. This class keeps no component manager, so the component is read from the
 * object itself, and the concrete subclass must be a RegisterFormFragment.
 */
package com.pb.editorial.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPasswordFragmentBase extends UserAuthBaseFragment {

    private boolean injected3 = false;

    private ContextWrapper context3;
    /**
     * Copied from the FragmentGetContextFix flag when the wrapper is built. It lets I() keep
     * returning the wrapper even if super.I() later returns null.
     */
    private boolean contextChecked3;

    @Override
    protected void inject() {
        // Runs once. The component comes from UnsafeCasts.unsafeCast(this) cast to GeneratedComponentManager, which throws
        // ClassCastException if that cast fails.
        if (!this.injected3) {
            this.injected3 = true;
            ((RegisterFormInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRegisterForm((RegisterFormFragment) UnsafeCasts.unsafeCast(this));
        }

    }
    private void ensureContext() {
        if (this.context3 == null) {
            // super.I() is used because this class's I() calls ensureContext and would recurse.
            this.context3 = FragmentComponentManager.createContextWrapper(super.I(), this);
            this.contextChecked3 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    @Override
    public Context I() {
        if (super.I() == null && !this.contextChecked3) {
            return null;
        } else {
            this.ensureContext();
            return this.context3;
        }
    }

    @Override
    public void L0(Activity activity) {
        super.L0(activity);
        // Captured before ensureContext runs, so the wrapper from an earlier call is the one
        // compared.
        ContextWrapper wrapper = this.context3;
        // Fails unless no wrapper exists yet or FragmentComponentManager.findActivity maps it to this activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public void M0(Context context) {
        super.M0(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater Y0(Bundle bundle) {
        LayoutInflater inflater = super.Y0(bundle);
        // The inflater from super.Y0 is cloned, not modified.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
