/*
 * Effect result whose dispose does nothing, used when no Activity exists.
 */
package app.util;

import f1.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
    @Override // f1.DisposableEffectResult
    public void dispose() {
    }
}
