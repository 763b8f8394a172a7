// Adapter: a real CompositionLocal read by the decompiled code under an adapter type (consume, then wrap).
package f1;

import kotlin.jvm.functions.Function1;

public final class MappedLocal<T> {
    final androidx.compose.runtime.CompositionLocal<?> real;
    final Function1<Object, T> wrap;

    @SuppressWarnings("unchecked")
    public MappedLocal(androidx.compose.runtime.CompositionLocal<?> real, Function1<?, T> wrap) {
        this.real = real;
        this.wrap = (Function1<Object, T>) wrap;
    }
}
