// Adapter: R8's minified name for androidx.compose.runtime.SnapshotStateKt (i = mutableStateOf$default, d = derivedStateOf).
package f1;

public class d3_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> k1_2<T> i(T value, androidx.compose.runtime.SnapshotMutationPolicy policy, int mask, Object marker) {
        return new k1_2(ComposeBridge.mutableState(value, (mask & 2) != 0 ? null : policy));
    }

    /** derivedStateOf */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> l3_2<T> d(kotlin.jvm.functions.Function0<? extends T> calculation) {
        return new l3_2(ComposeBridge.derivedState((kotlin.jvm.functions.Function0) calculation));
    }
}
