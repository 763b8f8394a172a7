package com.pb.editorial.mimelix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the MimeLix articles fragment. It wraps the context in the fragment component and injects
 * members on the first attach.
 */
public abstract class HiltBaseFragment extends ColoredCategoryFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private boolean hiltContextFlag;

    /**
     * Built once, on first need. The flag is read from the base context at the same moment.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Makes sure the members are injected only once.
     */
    private boolean injected = false;

    /**
     * The flag is set before injecting, so a later attach never injects again. This object must be
     * a MimeLixArticlesFragment for the injector call.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((MimeLixHomeFragmentInjector) generatedComponent())
                    .injectFragment((MimeLixArticlesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns the fragment's layout inflater cloned into the fragment's component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps this inflater on each call rather than reusing the cached context wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless the flag is set. With the flag set, the cached
        // wrapper is returned even when the base context is gone.
        if (super.getContext() == null && !hiltContextFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Fails if the fragment is attached again to a different activity, so instances must not
        // outlive their activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        injectIfNeeded();
    }


    /**
     * Returns the component manager that manages the component instance that should be scoped by the
     * fragment's lifecycle.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The field is volatile so other threads see a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Returns the component manager that manages this fragment's component. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so view models can receive component dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
