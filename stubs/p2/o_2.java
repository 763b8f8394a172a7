// Adapter: R8's minified name for androidx.compose.ui.semantics.SemanticsModifierKt (c = semantics$default).
package p2;

import kotlin.Unit;

public final class o_2 {
    private o_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static r1.Modifier c(Object modifier, boolean mergeDescendants, dm.l_2 properties, int mask, Object marker) {
        return r1.Modifier.of(androidx.compose.ui.semantics.SemanticsModifierKt.semantics(f1.ComposeBridge.modifier(modifier),
                (mask & 1) != 0 ? false : mergeDescendants, receiver -> {
                    properties.invoke(new x_2(receiver));
                    return Unit.INSTANCE;
                }));
    }
}
