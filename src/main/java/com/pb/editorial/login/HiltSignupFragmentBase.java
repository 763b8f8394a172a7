package com.pb.editorial.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.g_2;

import app.util2.c_2;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds RegisterFormFragment2 injection and the wrapped-context handling on top of
 * UserAuthBaseFragment.
 */
public abstract class HiltSignupFragmentBase extends UserAuthBaseFragment {

    private boolean injected2 = false;

    private ContextWrapper context2;
    private boolean contextChecked2;

    @Override
    protected void inject() {
        // Runs once. The component is read from UnsafeCasts.unsafeCast(this) cast to c_2, so that object must
        // implement c_2 or a ClassCastException is thrown.
        if (!this.injected2) {
            this.injected2 = true;
            ((LoginInjector) ((c_2) UnsafeCasts.unsafeCast(this)).n()).inject((RegisterFormFragment2) UnsafeCasts.unsafeCast(this));
        }

    }

    private void ensureContext() {
        // Built once, from super.I() at the time of the first call.
        if (this.context2 == null) {
            this.context2 = g_2.b(super.I(), this);
            this.contextChecked2 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    @Override
    public Context I() {
        // Null only while super.I() is null and contextChecked2 is false.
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
        ContextWrapper wrapper = this.context2;
        // Fails unless no wrapper exists yet or g_2.d maps it to this activity.
        Preconditions.checkState(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return inflater.cloneInContext(g_2.c(inflater, this));
    }


}
