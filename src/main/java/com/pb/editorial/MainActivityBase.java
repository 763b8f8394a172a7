/*
 * Injects a MainActivity through a lazily built Hilt ActivityComponentManager. The constructor
 * registers a listener that calls injectMainActivity() once the activity has a context. That
 * method casts generatedComponent() to MainActivityInjector and injects this object. The injected
 * flag means only the first call does any work.
 */
package com.pb.editorial;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class MainActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    MainActivityBase() {
        registerInjectCallback();
    }

    /**
     * Creates the manager at most once, even under a race: the volatile field is rechecked while
     * holding componentManagerLock before createComponentManager runs.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectMainActivity() {
        // Because the flag flips before injection, a throwing injection leaves it set and no later
        // call retries. The component must implement MainActivityInjector, as EditorialInjectors
        // does.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity(
                    (MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Runs the injection once a context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMainActivity();
            }
        });
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
