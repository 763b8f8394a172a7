/*
 * Adds Hilt field injection and a component-scoped context to a fragment. On attach it wraps the
 * host context through FragmentComponentManager, then injects itself once through the generated
 * component, cast to FragmentInjector. getContext and onGetLayoutInflater both hand out a wrapped
 * context, and view model creation is routed through ViewModelFactories. The component manager is
 * created lazily under a lock.
 */
package bookmarks2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.util2.Casts;
import app.util2.Checks;
import app.util2.ObjectSupplier;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import contextfix.ContextChecks;

import viewmodelfactory.ViewModelFactories;

public abstract class BaseHiltFragment extends ColoredCategoryFragment implements ObjectSupplier {
  private ContextWrapper contextWrapper;

  /**
   * Set together with contextWrapper. While it is false and the base context is null, getContext
   * returns null instead of a wrapper.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecks.isHiltContext(super.getContext());
    }
  }

  protected void injectFragmentIfNeeded() {
    // The flag is set before injecting, so both onAttach overloads can call this without injecting
    // twice.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).inject((BookmarksFragment) Casts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    // Check to see if the secondary Hilt context is disabled
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureContextWrapper();

    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is allowed only to the same activity that the existing wrapper was built
    // from.
    Checks.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();

    injectFragmentIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();

    injectFragmentIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped with this fragment rather than the bare inflater
    // context.
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock keeps two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }
}
