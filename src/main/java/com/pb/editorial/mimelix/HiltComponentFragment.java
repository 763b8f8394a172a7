package com.pb.editorial.mimelix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MimeLixLoginFragment. It builds its injection component lazily and injects the fragment
 * once, on the first call of L0 or M0.
 */
public abstract class HiltComponentFragment extends ColoredCategoryFragment implements GeneratedComponentManager<Object> {
    protected void inject() {
        // The flag is set before injecting, so later calls from L0, M0 or a re-entrant path do
        // nothing.
        if (!this.injected) {
            this.injected = true;
            ((MimeLixActivityInjector) this.generatedComponent()).injectActivity((MimeLixLoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private ContextWrapper context;
    private boolean contextChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private void ensureContext() {
        // This runs once. Both fields come from super.I() at that moment and are never refreshed.
        if (this.context == null) {
            this.context = FragmentComponentManager.createContextWrapper(super.I(), this);
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public Context I() {
        // Returns null only while super.I() is null and contextChecked is false. Otherwise it
        // returns the cached wrapper.
        if (super.I() == null && !this.contextChecked) {
            return null;
        } else {
            this.ensureContext();
            return this.context;
        }
    }

    @Override
    public void L0(Activity activity) {
        super.L0(activity);
        ContextWrapper wrapper = this.context;
        // Fails with this message when a wrapper already exists and FragmentComponentManager.findActivity does not map it back to
        // this same activity.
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
        // Views inflated here get a clone whose context comes from FragmentComponentManager.createContextWrapper. The inflater from
        // super.Y0 is left as it was.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager, guarded by a lock.
     */
    public final FragmentComponentManager getComponentManager() {
        // Because the field is volatile, the unlocked read sees a fully built manager. The second
        // check under the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
