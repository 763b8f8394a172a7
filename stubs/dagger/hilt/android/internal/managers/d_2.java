// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ApplicationComponentManager (final, so wrapped; n = generatedComponent).
package dagger.hilt.android.internal.managers;

import dagger.hilt.internal.GeneratedComponentManager;

public final class d_2 implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager manager;

    public d_2(ComponentSupplier componentCreator) {
        manager = new ApplicationComponentManager(componentCreator);
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }

    public Object n() {
        return generatedComponent();
    }
}
