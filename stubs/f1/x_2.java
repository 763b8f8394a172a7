// Adapter: R8's minified name for androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller (a = getCoroutineScope).
package f1;

import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.RememberObserver;

public final class x_2 implements RememberObserver {
    private final CompositionScopedCoroutineScopeCanceller real;

    public x_2(kotlinx.coroutines.CoroutineScope scope) {
        this.real = new CompositionScopedCoroutineScopeCanceller(scope);
    }

    public kotlinx.coroutines.CoroutineScope a() {
        return real.getCoroutineScope();
    }

    @Override
    public void onRemembered() {
        real.onRemembered();
    }

    @Override
    public void onForgotten() {
        real.onForgotten();
    }

    @Override
    public void onAbandoned() {
        real.onAbandoned();
    }
}
