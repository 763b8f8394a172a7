/*
 * Owns one ApplicationComponentManager whose supplier builds a DaggerAppComponent around an
 * ApplicationContextModule for this application. onCreate injects the application first and then
 * calls super.onCreate, and generatedComponent() delegates to the manager. The injected flag keeps
 * injection to a single run.
 */
package com.pb.editorial;

import n4.b_2;

public abstract class MainApplicationBase extends b_2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
            new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    // MainApplicationBase.this is the enclosing application, not the anonymous
                    // supplier. The builder runs only when the manager calls get().
                    return DaggerAppComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(MainApplicationBase.this))
                            .build();
                }
            });

    private boolean injected = false;

    protected void injectApplication() {
        // The flag is set before the component call, so a failed injection is not repeated. The
        // object must be a MainApplication.
        if (!injected) {
            injected = true;
            ((MainApplicationInjector) generatedComponent()).injectMainApplication(
                    (MainApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // superclass's onCreate code runs.
        injectApplication();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
