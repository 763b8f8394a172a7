// Adapter: the decompiled code's name for androidx.compose.foundation.layout.SizeKt.
package v0;

import f1.ComposeBridge;
import r1.Modifier;

public class SizeKt {
    private static androidx.compose.ui.Modifier m(Object modifier) {
        return ComposeBridge.modifier(modifier);
    }

    /** fillMaxWidth$default */
    public static Modifier h(Object modifier, float fraction, int mask, Object marker) {
        return Modifier.of(ComposeBridge.fillMaxWidth(modifier, (mask & 1) != 0 ? 1f : fraction));
    }

    /** fillMaxSize$default */
    public static Modifier f(Object modifier, float fraction, int mask, Object marker) {
        return Modifier.of(ComposeBridge.fillMaxSize(modifier, (mask & 1) != 0 ? 1f : fraction));
    }

    /** height */
    public static Modifier i(Object modifier, float height) {
        return Modifier.of(ComposeBridge.height(modifier, height));
    }

    /** size */
    public static Modifier j(Object modifier, float size) {
        return Modifier.of(ComposeBridge.size(modifier, size));
    }

    /** wrapContentHeight$default */
    public static Modifier q(Object modifier, Object align, boolean unbounded, int mask, Object marker) {
        return Modifier.of(androidx.compose.foundation.layout.SizeKt.wrapContentHeight(m(modifier),
                (mask & 1) != 0 ? androidx.compose.ui.Alignment.Companion.getCenterVertically()
                        : (androidx.compose.ui.Alignment.Vertical) ComposeBridge.unwrap(align), (mask & 2) == 0 && unbounded));
    }

    /** wrapContentWidth$default */
    public static Modifier s(Object modifier, Object align, boolean unbounded, int mask, Object marker) {
        return Modifier.of(androidx.compose.foundation.layout.SizeKt.wrapContentWidth(m(modifier),
                (mask & 1) != 0 ? androidx.compose.ui.Alignment.Companion.getCenterHorizontally()
                        : (androidx.compose.ui.Alignment.Horizontal) ComposeBridge.unwrap(align), (mask & 2) == 0 && unbounded));
    }
}
