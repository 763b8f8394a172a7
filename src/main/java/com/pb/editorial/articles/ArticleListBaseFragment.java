/*
 * Hilt base for ArticleListFragment that hands out a wrapped context, injects from L0 and M0, and
 * swaps in Hilt's view-model factory. L0 and M0 each call super, build the context wrapper once
 * through initContextWrapper, then inject. I() returns that wrapper in place of the super context.
 * Y0 clones the inflater into a context from createContextWrapper. The FragmentComponentManager is
 * built lazily under a lock.
 */
package com.pb.editorial.articles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ArticleListBaseFragment extends ColoredCategoryFragment implements GeneratedComponentManager<Object> {
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private ContextWrapper contextWrapper;

	private boolean hiltAttached;

	private boolean injected = false;

	/**
	 * Returns null only when super.I() is null and hiltAttached is false. hiltAttached turns true
	 * only after the wrapper is set, so when it is true the existing wrapper is returned even if
	 * super.I() is null.
	 */
	@Override
	public Context I() {
		if (super.I() == null && !(hiltAttached)) {
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	/**
	 * Trace: on the first call contextWrapper is null, so the check passes, the wrapper is built
	 * and injection runs. A repeat call with the same activity passes and changes nothing. A
	 * repeat call with another activity fails the check before doing anything.
	 */
	@Override
	public void L0(Activity activity) {
		super.L0(activity);
		// The check passes on the first attach, when no wrapper exists yet, or when
		// FragmentComponentManager.findActivity(contextWrapper) is the same Activity object.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initContextWrapper();
		injectArticleListFragment();
	}

	/**
	 * Same steps as L0 without the activity comparison, so a later context reuses the existing
	 * wrapper unchecked.
	 */
	@Override
	public void M0(Context context) {
		super.M0(context);
		initContextWrapper();
		injectArticleListFragment();
	}

	@Override
	public LayoutInflater Y0(Bundle savedInstanceState) {
		LayoutInflater inflater = super.Y0(savedInstanceState);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public final FragmentComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	// Wraps the host context once, on first use.
	private void initContextWrapper() {
		// Runs only while contextWrapper is null, so the wrapper and hiltAttached are computed
		// once from the first non-wrapped super.I().
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.I(), this);
			hiltAttached = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
		}
	}

	protected void injectArticleListFragment() {
		// The flag flips before injection, so a failure is not retried. The component must
		// implement ArticleListFragmentInjector.
		if (!injected) {
			injected = true;
			((ArticleListFragmentInjector) generatedComponent()).injectArticleListFragment(
					(ArticleListFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hands the superclass factory to Hilt's getFragmentFactory and returns what that call
		// builds.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
}
