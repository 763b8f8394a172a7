package com.pb.editorial.articles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pb.editorial.ColoredCategoryFragment;

import dagger.hilt.android.internal.managers.g_2;

import app.util2.c_2;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ArticleListBaseFragment extends ColoredCategoryFragment implements c_2 {
	private volatile g_2 componentManager;

	private final Object componentManagerLock = new Object();

	private ContextWrapper contextWrapper;

	private boolean hiltAttached;

	private boolean injected = false;

	@Override
	public Context I() {
		// hiltAttached is only assigned inside initContextWrapper, so once it is true the existing
		// wrapper keeps being returned even if super.I() is null.
		if (super.I() == null && !(hiltAttached)) {
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@Override
	public void L0(Activity activity) {
		super.L0(activity);
		// The check passes on the first attach, when no wrapper exists yet, or when
		// g_2.d(contextWrapper) is the same Activity object.
		Preconditions.checkState(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initContextWrapper();
		// Both attach overrides reach this call; the injected flag lets only the first one inject.
		injectArticleListFragment();
	}

	@Override
	public void M0(Context context) {
		super.M0(context);
		initContextWrapper();
		injectArticleListFragment();
	}

	@Override
	public LayoutInflater Y0(Bundle savedInstanceState) {
		LayoutInflater inflater = super.Y0(savedInstanceState);
		// cloneInContext returns a new inflater; the one from super.Y0 is left unchanged.
		return inflater.cloneInContext(g_2.c(inflater, this));
	}

	public final g_2 getComponentManager() {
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
		// The wrapper is built once, so a later host context is never picked up; L0 checks for a
		// different activity.
		if (contextWrapper == null) {
			contextWrapper = g_2.b(super.I(), this);
			hiltAttached = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.I());
		}
	}

	protected void injectArticleListFragment() {
		if (!injected) {
			injected = true;
			((ArticleListFragmentInjector) n()).injectArticleListFragment(
					(ArticleListFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object n() {
		return getComponentManager().n();
	}

	protected g_2 createComponentManager() {
		return new g_2(this);
	}
}
