package dagger.hilt.android.internal.managers;

/** The retained-component entry points of Hilt's package-private manager, for test components outside the package. */
public final class RetainedEntryPoints {
    private RetainedEntryPoints() {
    }

    public interface Builder extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
    }

    public interface Lifecycle extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    }
}
