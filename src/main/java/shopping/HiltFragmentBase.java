/*
 * Base fragment that attaches a Hilt FragmentComponentManager and injects members the first time
 * the fragment is attached. Each onAttach overload builds the wrapped context and then calls
 * injectOnce. injectOnce casts the lazily created generated component to ShoppingInjector and
 * injects this fragment as a ShoppingMainFragment. The I() override and Y0 hand out that wrapped
 * context, so lookups and inflated views resolve through the component.
 */
package shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragmentBase extends ColoredCategoryFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    // ContextWrapper for the component manager.
    private ContextWrapper componentContext;

    /**
     * Read by I(): when true, I() returns the wrapper even if super.I() is null.
     */
    private boolean contextFromHilt;
    /**
     * Volatile so the double-checked read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            // Built once and then reused; onAttach(Activity) relies on this when it compares
            // activities.
            componentContext = FragmentComponentManager.createContextWrapper(super.I(), this);
            contextFromHilt = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    /** Injects this fragment's members, only the first time it is called. */
    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so any later attach skips injection.
            injected = true;
            ((ShoppingInjector) generatedComponent()).inject((ShoppingMainFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context I() {
        if (super.I() == null && !contextFromHilt) {
            // Returns null while the superclass has no context and the Hilt flag is off, without
            // creating a wrapper.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // If a wrapper already exists, attaching to a different activity than the one it resolves
        // to fails this state check.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater Y0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Y0(savedInstanceState);
        // Inflate views with the component-backed context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's fragment factory, so view models can be created
        // through the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
