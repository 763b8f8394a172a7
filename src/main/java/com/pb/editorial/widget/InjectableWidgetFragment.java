/*
 * Hilt-style injection base for WebViewFragment. It wraps the context returned by super.I() in a
 * component-aware ContextWrapper, built once in initializeContext, and returns that wrapper from
 * I(). L0 and M0 each build the wrapper and then inject, and inject runs at most once. Y0 clones
 * the inflater into a wrapped context, and J wraps the superclass factory with Hilt's fragment
 * factory. The component manager is created lazily under a lock.
 */
package com.pb.editorial.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableWidgetFragment extends webview.BaseWebViewFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private boolean disableFragmentGetContext;
    private boolean injected = false;

    /**
     * Runs its body only once per instance; the flag read here keeps its first value afterwards.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.I(), this);
            this.disableFragmentGetContext =
                    dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    protected void inject() {
        // Guard set before injecting, since both L0 and M0 call inject.
        if (! injected) {
            injected = true;

            WidgetFragmentInjector objectSupplier = (WidgetFragmentInjector) generatedComponent();
            // Only a WebViewFragment subclass passes this cast.
            WebViewFragment widgetFragment = (WebViewFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

            objectSupplier.inject(widgetFragment);
        }
    }

    @Override
    public Context I() {
        // When super.I() is null, null is returned unless the flag is set; with the flag set, an
        // already built wrapper is still returned.
        if (super.I() == null && !this.disableFragmentGetContext) {
            return null;
        } else {
            this.initializeContext();
            return this.contextWrapper;
        }
    }

    @Override
    public void L0(Activity activity) {
        super.L0(activity);

        ContextWrapper contextWrapper = this.contextWrapper;

        // If a wrapper already exists, it must belong to the same activity passed here; otherwise
        // the check fails with this message.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeContext();
        inject();
    }

    @Override
    public void M0(Context context) {
        super.M0(context);

        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater Y0(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.Y0(savedInstanceState);
        // The clone uses a wrapped context, so views inflated through it see the component-aware
        // context.
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public ViewModelProvider.Factory J() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.J());
    }

    /**
     * Double-checked lazy creation; the volatile field makes the built manager visible to other
     * threads.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
