/*
 * Injects a ConfigReloadActivity through a Hilt ActivityComponentManager that is built on first
 * use. The constructor registers a context-available listener, and that listener calls inject().
 * inject() casts generatedComponent() to ConfigReloadInjector and passes it this object. The
 * injected flag turns every later call into a no-op.
 */
package com.pb.editorial;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ConfigReloadBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread passing the unlocked null check in getComponentManager sees a
     * manager that another thread has fully built.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ConfigReloadBaseActivity() {
        registerInjectCallback();
    }

    /**
     * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
     * check stops two racing threads from each creating one.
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

    protected void inject() {
        // The flag is set before the component call, so an injection that throws is not retried.
        // This object must be a ConfigReloadActivity, or the cast throws.
        if (!injected) {
            injected = true;
            ((ConfigReloadInjector) generatedComponent()).inject(
                    (ConfigReloadActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Runs the injection once a context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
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
