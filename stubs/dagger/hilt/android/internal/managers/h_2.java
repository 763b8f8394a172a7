// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ViewComponentManager's entry point.
package dagger.hilt.android.internal.managers;

public final class h_2 {
    private h_2() {
    }

    /** ViewComponentManager.ViewComponentBuilderEntryPoint */
    public interface a_2 extends ViewComponentManager.ViewComponentBuilderEntryPoint {
    }
}
