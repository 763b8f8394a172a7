// Adapter: R8's minified name for androidx.compose.runtime.SnapshotStateKt (i = mutableStateOf$default).
package f1;

public class d3_2 {
    public static k1_2 i(Object value, androidx.compose.runtime.SnapshotMutationPolicy<Object> policy, int mask, Object marker) {
        return new k1_2(ComposeBridge.mutableState(value, (mask & 2) != 0 ? null : policy));
    }
}
