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

    /** wrapContentSize$default */
    public static Modifier s(Object modifier, Object align, boolean unbounded, int mask, Object marker) {
        return Modifier.of(androidx.compose.foundation.layout.SizeKt.wrapContentSize(m(modifier),
                (mask & 1) != 0 ? androidx.compose.ui.Alignment.Companion.getCenter()
                        : (androidx.compose.ui.Alignment) ComposeBridge.unwrap(align), (mask & 2) == 0 && unbounded));
    }

    /** width */
    public static Modifier m(Object modifier, float width) {
        return Modifier.of(ComposeBridge.width(modifier, width));
    }

    /** widthIn(min, max) */
    public static Modifier n(Object modifier, float min, float max) {
        return Modifier.of(ComposeBridge.widthIn(modifier, min, max));
    }

    /** fillMaxHeight$default */
    public static Modifier d(Object modifier, float fraction, int mask, Object marker) {
        return Modifier.of(ComposeBridge.fillMaxHeight(modifier, (mask & 1) != 0 ? 1f : fraction));
    }

    /** defaultMinSize$default (a defaulted size is unspecified) */
    public static Modifier b(Object modifier, float minWidth, float minHeight, int mask, Object marker) {
        return Modifier.of(ComposeBridge.defaultMinSize(modifier, (mask & 1) != 0 ? Float.NaN : minWidth, (mask & 2) != 0 ? Float.NaN : minHeight));
    }

    /** wrapContentWidth$default */
    public static Modifier u(Object modifier, Object align, boolean unbounded, int mask, Object marker) {
        return Modifier.of(androidx.compose.foundation.layout.SizeKt.wrapContentWidth(m(modifier),
                (mask & 1) != 0 ? androidx.compose.ui.Alignment.Companion.getCenterHorizontally()
                        : (androidx.compose.ui.Alignment.Horizontal) ComposeBridge.unwrap(align), (mask & 2) == 0 && unbounded));
    }
}
