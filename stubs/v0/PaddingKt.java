// Adapter: the decompiled code's name for androidx.compose.foundation.layout.PaddingKt.
package v0;

import f1.ComposeBridge;
import r1.Modifier;

public class PaddingKt {
    /** padding(all) */
    public static Modifier i(Object modifier, float all) {
        return Modifier.of(ComposeBridge.padding(modifier, all));
    }

    /** padding(start, top, end, bottom) */
    public static Modifier l(Object modifier, float start, float top, float end, float bottom) {
        return Modifier.of(ComposeBridge.padding(modifier, start, top, end, bottom));
    }

    /** PaddingValues(start, top, end, bottom) with the $default mask (a defaulted side is 0). */
    public static w_2 e(float start, float top, float end, float bottom, int mask, Object marker) {
        return new w_2(ComposeBridge.paddingValues((mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top,
                (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom));
    }

    /** padding(PaddingValues) */
    public static Modifier h(Object modifier, w_2 paddingValues) {
        return Modifier.of(androidx.compose.foundation.layout.PaddingKt.padding(ComposeBridge.modifier(modifier),
                (androidx.compose.foundation.layout.PaddingValues) paddingValues.unwrapped()));
    }

    /** padding(horizontal, vertical) */
    public static Modifier j(Object modifier, float horizontal, float vertical) {
        return Modifier.of(ComposeBridge.padding(modifier, horizontal, vertical));
    }

    /** padding(horizontal, vertical) with the $default mask (a defaulted value is 0) */
    public static Modifier k(Object modifier, float horizontal, float vertical, int mask, Object marker) {
        return j(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    /** padding(start, top, end, bottom) with the $default mask (a defaulted side is 0) */
    public static Modifier m(Object modifier, float start, float top, float end, float bottom, int mask, Object marker) {
        return l(modifier, (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end,
                (mask & 8) != 0 ? 0f : bottom);
    }
}
