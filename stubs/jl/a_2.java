// Adapter: the decompiled code's name for dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint.
package jl;

public interface a_2 extends dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint {
}
