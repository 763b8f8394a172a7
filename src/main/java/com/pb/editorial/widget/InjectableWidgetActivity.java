/*
 * Creates a Hilt ActivityComponentManager on first use and injects the activity through it, only
 * once per instance. The constructor adds a listener so injection happens as soon as a context is
 * available. The generated component is cast to WidgetContainerActivityInjector and this object to
 * WidgetContainerActivity, so only a WidgetContainerActivity can be injected this way.
 */
package com.pb.editorial.widget;

import android.content.Context;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class InjectableWidgetActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    InjectableWidgetActivity() {
        registerInjector();
    }

    public final ActivityComponentManager getComponentManager() {
        // The volatile read avoids locking once the manager exists; the inner check stops a second
        // thread from replacing it.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected void inject() {
        // Set before the injection call, so a second context callback does nothing, and a failed
        // injection is not retried.
        if (!injected) {
            injected = true;

            WidgetContainerActivityInjector objectSupplier = (WidgetContainerActivityInjector) generatedComponent();
            WidgetContainerActivity widgetContainerActivity = (WidgetContainerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

            objectSupplier.inject(widgetContainerActivity);
        }
    }

    private void registerInjector() {
        this.addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Called once, under the lock, by getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
