// Adapter: the decompiled code's name for androidx.compose.foundation.ClickableKt (e = clickable(enabled, label, role, onClick) with its $default mask).
package s0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ClickableKt {
    public static r1.Modifier e(Object modifier, boolean enabled, String onClickLabel, Object role, Function0<Unit> onClick, int mask,
            Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.clickable(modifier, (mask & 1) != 0 || enabled, (mask & 2) != 0 ? null : onClickLabel,
                (mask & 4) != 0 ? null : role, onClick));
    }
}
