// Adapter: the decompiled code's name for androidx.compose.runtime.Updater (an inline class: a = constructor, c = set).
package f1;

import kotlin.jvm.functions.Function2;

public class Updater {
    public static l_2 a(androidx.compose.runtime.Composer composer) {
        return Composer.wrap(composer);
    }

    public static <T, V> void c(androidx.compose.runtime.Composer composer, V value, Function2<? super T, ? super V, kotlin.Unit> block) {
        ComposeBridge.set(((Composer) composer).real, ComposeBridge.unwrap(value), block);
    }
}
