package com.pb.editorial;

import n4.b_2;

public abstract class MainApplicationBase extends b_2 implements pl.c_2 {
    private final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(
            new dagger.hilt.android.internal.managers.f_2() {
                @Override
                public Object get() {
                    // Each call to get() builds a new component bound to this application.
                    return DaggerAppComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(MainApplicationBase.this))
                            .build();
                }
            });

    private boolean injected = false;

    protected void injectApplication() {
        if (!injected) {
            injected = true;
            ((MainApplicationInjector) n()).injectMainApplication(
                    (MainApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so the injected fields are already set when the
        // parent's onCreate executes.
        injectApplication();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }
}
