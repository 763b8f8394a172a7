// Adapter: the decompiled code's name for androidx.compose.material.CardKt (a = Card with its $default mask).
package d1;

import f1.ComposeBridge;

public class CardKt {
    public static void a(Object modifier, Object shape, long backgroundColor, long contentColor, Object border, float elevation, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeBridge.card(modifier, shape, backgroundColor, contentColor, border, elevation, content, defaults, ComposeBridge.real(composer), 0);
    }
}
