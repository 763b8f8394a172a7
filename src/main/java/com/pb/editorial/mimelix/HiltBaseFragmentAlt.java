/*
 * Hilt fragment base that wraps the fragment's context in a component-aware ContextWrapper and
 * injects MimeLixHomeFragment members through the generated fragment component. Both onAttach
 * overloads follow one path: build the wrapper, then inject once. getContext, the layout inflater
 * and the default view model factory each go through the fragment component, and the component
 * manager is built lazily under a lock.
 */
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
 * Base for the MimeLix home fragment, with the same attach, context and injection rules as
 * HiltBaseFragment.
 */
public abstract class HiltBaseFragmentAlt extends ColoredCategoryFragment implements GeneratedComponentManagerHolder {

    /**
     * Built on the first ensureContextWrapper call and kept from then on; getContext hands out
     * this wrapper instead of the base context.
     */
    private ContextWrapper contextWrapper;
    /**
     * Recorded together with the wrapper; when true, getContext keeps returning the wrapper even
     * after the base context has become null.
     */
    private boolean hiltContextFlag;

    private void ensureContextWrapper() {
        // The null check makes repeated calls from both attach paths and getContext cheap: the
        // wrapper and the flag are computed only the first time.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Makes sure the members are injected only once.
     */
    private boolean injected = false;

    /**
     * Marks injection done before it runs, so repeated attach calls inject only once. This must be
     * a MimeLixHomeFragment.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injector call, so if injection throws, a later attach
            // does not retry it.
            injected = true;
            ((MimeLixDetailFragmentInjector) generatedComponent())
                    .injectDetailFragment((MimeLixHomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped around the fragment, so they can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // After detach the base context is null; unless the flag was set, callers get null rather
        // than the old wrapper.
        if (super.getContext() == null && !hiltContextFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before ensureContextWrapper, so the check sees only a wrapper left from an earlier
        // attach; attaching again to a different activity fails here.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This overload repeats the wrapper and inject steps without the activity check, so either
        // entry point leaves the fragment injected.
        ensureContextWrapper();
        injectIfNeeded();
    }

    // The cached component manager that manages the component instance that should be scoped by the
    // fragment's lifecycle.

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * componentManager() calls this at most once per fragment, thanks to the locked null check.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base class's factory, so view models requested through the default factory go
        // through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
