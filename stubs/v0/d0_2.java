// Adapter: R8's minified name for the RowScope.weight$default helper (mask bit 2: fill left at its default, true).
package v0;

import f1.ComposeBridge;

public class d0_2 {
    public static r1.Modifier a(e0_2 scope, Object modifier, float weight, boolean fill, int mask, Object marker) {
        return r1.Modifier.of(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(ComposeBridge.modifier(modifier), weight,
                (mask & 2) != 0 || fill));
    }
}
