/*
 * Whichever of L0 or M0 runs first calls the superclass, builds the wrapper from super.I(), and
 * injects through LoginInjector. Later calls only find the wrapper and the flag already set. The
 * fields injected2, context2 and contextChecked2 are the per-instance state that I, L0 and M0
 * share. The component is read from the object itself through GeneratedComponentManager, and the
 * object is passed as a RegisterFormFragment2, so the concrete class must be one.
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

/**
 * Adds RegisterFormFragment2 injection and the wrapped-context handling on top of
 * UserAuthBaseFragment.
 */
public abstract class HiltSignupFragmentBase extends UserAuthBaseFragment {

    private boolean injected2 = false;

    private ContextWrapper context2;
    /**
     * Set from the FragmentGetContextFix flag together with the wrapper. It decides whether I()
     * still returns the wrapper when super.I() is null.
     */
    private boolean contextChecked2;

    @Override
    protected void inject() {
        // Runs once. The component is read from UnsafeCasts.unsafeCast(this) cast to GeneratedComponentManager, so that object must
        // implement GeneratedComponentManager or a ClassCastException is thrown.
        if (!this.injected2) {
            this.injected2 = true;
            ((LoginInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((RegisterFormFragment2) UnsafeCasts.unsafeCast(this));
        }

    }

    private void ensureContext() {
        if (this.context2 == null) {
            // super.I() avoids recursion, because the override of I() calls back into
            // ensureContext.
            this.context2 = FragmentComponentManager.createContextWrapper(super.I(), this);
            this.contextChecked2 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    @Override
    public Context I() {
        // For example, if super.I() is null and no wrapper was ever built, the flag is false and
        // null is returned.
        if (super.I() == null && !this.contextChecked2) {
            return null;
        } else {
            this.ensureContext();
            return this.context2;
        }
    }

    @Override
    public void L0(Activity activity) {
        super.L0(activity);
        // Taken before ensureContext, so only a wrapper left over from an earlier call is checked
        // against the new activity.
        ContextWrapper wrapper = this.context2;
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
        // Only the returned clone uses the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
