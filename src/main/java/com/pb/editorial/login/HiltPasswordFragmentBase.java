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
 * Adds RegisterFormFragment injection and the wrapped-context handling on top of
 * UserAuthBaseFragment.
 */
public abstract class HiltPasswordFragmentBase extends UserAuthBaseFragment {

    private boolean injected3 = false;

    private ContextWrapper context3;
    private boolean contextChecked3;

    @Override
    protected void inject() {
        // Runs once. The component comes from UnsafeCasts.unsafeCast(this) cast to c_2, which throws
        // ClassCastException if that cast fails.
        if (!this.injected3) {
            this.injected3 = true;
            ((RegisterFormInjector) ((c_2) UnsafeCasts.unsafeCast(this)).n()).injectRegisterForm((RegisterFormFragment) UnsafeCasts.unsafeCast(this));
        }

    }
    /**
     * Built once, from super.I() at the time of the first call.
     */
    private void ensureContext() {
        if (this.context3 == null) {
            this.context3 = g_2.b(super.I(), this);
            this.contextChecked3 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    @Override
    public Context I() {
        // Null only while super.I() is null and contextChecked3 is false.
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
        ContextWrapper wrapper = this.context3;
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
