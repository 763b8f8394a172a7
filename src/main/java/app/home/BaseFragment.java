/*
 * Gives the home fragments their Hilt context and injection. The first attach builds a wrapped
 * context and injects the fragment once, using the component's injector for its concrete type.
 * getContext and the layout inflater both hand out that wrapped context. The component manager is
 * created lazily and only once, even when threads race for it.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.context.ContextFix;
import app.hilt.viewmodel.ViewModelFactories;
import app.util2.Casts;
import app.util2.Checks;
import app.util2.ObjectSupplier;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import home.HomeFragmentInjector;
import home.HomeInjector;

/**
 * Hilt base of HomeFragment and HomeTabsFragment: wraps the context and injects the fragment once
 * on attach, through the component's injector for its type.
 */
public abstract class BaseFragment extends Fragment
    implements ObjectSupplier {

    private ContextWrapper baseContext;
    private boolean hasBaseContext;
    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so a later onAttach call does not inject the fragment a second time.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        // The wrapper is built from the first context seen and kept afterwards, even if the
        // fragment is detached.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = ContextFix.isDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            final Object component = this.generatedComponent();
            final Object frag = Casts.cast(this);
            // Any fragment that is not a HomeFragment is cast to HomeTabsFragment and goes to the
            // HomeInjector.
            if (frag instanceof HomeFragment) {
                ((HomeFragmentInjector) component).inject((HomeFragment) frag);
            } else {
                ((HomeInjector) component).inject((HomeTabsFragment) frag);
            }
        }
    }

    @Override
    public Context getContext() {
        // Before attach, null is returned unless the flag taken from ContextFix when the wrapper
        // was built is set.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return baseContext;
    }

    @Override public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A second attach to another activity is refused, because the kept wrapper would still
        // point at the first one.
        Checks.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapper so that views inflated here see the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager
            .createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
