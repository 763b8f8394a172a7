// Adapter: the decompiled code's name for androidx.compose.runtime.internal.ComposableLambdaKt (b = composableLambda, c = composableLambdaInstance).
package m1;

import f1.ComposeBridge;

/**
 * Results come wrapped in a_2, not as the library's ComposableLambda itself.
 */
public class ComposableLambdaKt {
    public static a_2 b(androidx.compose.runtime.Composer composer, int key, boolean tracked, Object block) {
        return new a_2(androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(ComposeBridge.real(composer), key, tracked,
                ComposeBridge.adaptBlock(block)));
    }

    public static a_2 composableLambdaInstance(int key, boolean tracked, Object block) {
        return c(key, tracked, block);
    }

    public static a_2 c(int key, boolean tracked, Object block) {
        return new a_2(androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(key, tracked, ComposeBridge.adaptBlock(block)));
    }
}
