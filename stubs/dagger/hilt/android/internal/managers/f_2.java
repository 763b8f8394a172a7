// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ComponentSupplier.
package dagger.hilt.android.internal.managers;

public interface f_2 extends ComponentSupplier {
}
