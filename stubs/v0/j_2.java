// Adapter: R8's minified name for androidx.compose.foundation.layout.ColumnScope (a = align).
package v0;

public interface j_2 {
    default r1.Modifier a(Object modifier, Object alignment) {
        return r1.Modifier.of(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.align(f1.ComposeBridge.modifier(modifier),
                (androidx.compose.ui.Alignment.Horizontal) f1.ComposeBridge.unwrap(alignment)));
    }
}
