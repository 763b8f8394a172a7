// Adapter: the decompiled code's name for androidx.compose.runtime.DisposableEffectResult.
package f1;

public interface DisposableEffectResult extends androidx.compose.runtime.DisposableEffectResult {
}
