// Adapter: R8's minified name for androidx.compose.foundation.layout.BoxScope (c = align, a = matchParentSize).
package v0;

public interface e_2 {
    default r1.Modifier c(Object modifier, Object alignment) {
        return r1.Modifier.of(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(f1.ComposeBridge.modifier(modifier),
                (androidx.compose.ui.Alignment) f1.ComposeBridge.unwrap(alignment)));
    }

    default r1.Modifier a(Object modifier) {
        return r1.Modifier.of(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.matchParentSize(f1.ComposeBridge.modifier(modifier)));
    }
}
