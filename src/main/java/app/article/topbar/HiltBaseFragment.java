/*
 * Base fragment that ties Hilt injection to the fragment lifecycle. A FragmentComponentManager is
 * built lazily and shared, and the base context is wrapped once through
 * FragmentComponentManager.createContextWrapper. Members are injected on the first call of either
 * L0 or M0, and both run initContextWrapper before inject. I() and Y0 hand out the wrapped
 * context. getDefaultViewModelProviderFactory routes view models through Hilt's fragment factory,
 * wrapping the inherited one.
 */
package app.article.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pb.editorial.ColoredCategoryFragment;

public abstract class HiltBaseFragment extends ColoredCategoryFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile lets the double-checked read in getComponentManager see a fully published manager
     * without taking the lock.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;
    private boolean hasParentContext;

    private boolean injected = false;

    /**
     * Runs its body once; hasParentContext keeps what FragmentGetContextFix.isFragmentGetContextFixDisabled said about super.I() at that
     * moment.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.I(), this);
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
        }
    }

    // Members are injected only once
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call does nothing. inject2 takes
            // this cast to ArticleFragmentCompose, so only instances of that type can be injected.
            injected = true;
            ((ArticleInjector) generatedComponent()).inject2((ArticleFragmentCompose) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void L0(Activity activity) {
        super.L0(activity);
        final ContextWrapper wrapper = contextWrapper;
        // A second attach is accepted only when the existing wrapper resolves to this same
        // activity. Any other activity fails checkState with the message shown.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();
        inject();
    }

    @Override
    public void M0(Context context) {
        super.M0(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context I() {
        // Until initContextWrapper has run, hasParentContext is false, so a null super.I() returns
        // null. Once hasParentContext is set from the flag check, it can make a wrapper be
        // returned even when super.I() is null.
        if (super.I() == null && !hasParentContext) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public LayoutInflater Y0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Y0(savedInstanceState);
        // The inflater is cloned so that views inflated through it get the context from FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily created with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }
}
