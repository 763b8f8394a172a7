// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ActivityRetainedComponentManager's entry points.
package dagger.hilt.android.internal.managers;

public final class b_2 {
    private b_2() {
    }

    /** ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint */
    public interface b_3 extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
    }

    /** ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint */
    public interface d_2 extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    }
}
