// Adapter: the decompiled code's name for androidx.compose.runtime.DisposableEffectScope.
package f1;

public final class DisposableEffectScope {
    public final androidx.compose.runtime.DisposableEffectScope real;

    DisposableEffectScope(androidx.compose.runtime.DisposableEffectScope real) {
        this.real = real;
    }
}
