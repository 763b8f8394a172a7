// Adapter: the decompiled code's name for androidx.compose.runtime.internal.ComposableLambdaKt (b = composableLambda, c = composableLambdaInstance).
package m1;

import androidx.compose.runtime.internal.ComposableLambda;
import f1.ComposeBridge;

public class ComposableLambdaKt {
    public static ComposableLambda b(androidx.compose.runtime.Composer composer, int key, boolean tracked, Object block) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(ComposeBridge.real(composer), key, tracked,
                ComposeBridge.adaptBlock(block));
    }

    public static ComposableLambda c(int key, boolean tracked, Object block) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(key, tracked, ComposeBridge.adaptBlock(block));
    }
}
