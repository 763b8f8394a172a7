/*
 * Fragment base on ColoredCategoryFragment that wraps its context and injects itself one time.
 * Both L0 and M0 call the superclass first. They then call ensureContext, which builds the wrapper
 * from super.I(), and then inject, which casts the component from getComponentManager to
 * HiltBaseActivityInjector. The wrapper, the contextChecked flag and the injected flag are
 * per-instance state shared by I, L0 and M0. Whichever of L0 or M0 runs first performs the
 * injection, and later calls skip it. Y0 gives inflated views a cloned inflater that uses a
 * wrapped context.
 */
package com.pb.editorial.login;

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

/**
 * Owns the lazily built component and injects through HiltBaseActivityInjector. The fragment
 * passed in is UnsafeCasts.unsafeCast(this) cast to UserAuthBaseFragment.
 */
public abstract class HiltLoginActivityBase extends ColoredCategoryFragment implements GeneratedComponentManager<Object> {
	private ContextWrapper context;
	private boolean contextChecked;
	/**
	 * volatile lets the unlocked first read in getComponentManager see a manager fully built by
	 * another thread, which the double-checked locking there relies on.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();

	private void ensureContext() {
		if (this.context == null) {
			// super.I() is used rather than I() because the override calls ensureContext and would
			// recurse.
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
		// Null is returned only while the superclass has no context and the flag is false. The
		// flag can become true only after a wrapper exists, so in that case the existing wrapper
		// is returned.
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
		// Read before ensureContext runs, so the check compares against a wrapper from an earlier
		// call rather than one built now.
		ContextWrapper wrapper = this.context;
		// Fails with this message when a wrapper exists and FragmentComponentManager.findActivity maps it to a different activity.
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
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void inject() {
		// The flag is set before injectBase runs. Whichever of L0 or M0 comes first injects, and a
		// failed injection is not retried.
		if (!this.injected) {
			this.injected = true;
			((HiltBaseActivityInjector) this.generatedComponent()).injectBase((UserAuthBaseFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	/**
	 * Lazily creates the component manager, guarded by a lock.
	 */
	public final FragmentComponentManager getComponentManager() {
		// The unlocked check keeps later calls cheap. The second check inside the lock stops two
		// racing threads from each creating a manager.
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}

		return this.componentManager;
	}

	/**
	 * Protected so a subclass can supply another manager. getComponentManager calls this at most
	 * once per instance.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass's default factory instead of replacing it.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
