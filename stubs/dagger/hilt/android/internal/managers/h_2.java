// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ViewComponentManager's entry point; no view in the app is a Hilt entry point, so the decompiled singleton component implements none of its methods and it asks for none.
package dagger.hilt.android.internal.managers;

public final class h_2 {
    private h_2() {
    }

    /** ViewComponentManager.ViewComponentBuilderEntryPoint */
    public interface a_2 {
    }
}
