// Adapter: R8's minified name for androidx.compose.ui.platform.CompositionLocalsKt (d = LocalDensity, read as f3.e_2).
package androidx.compose.ui.platform;

public class z0_2 {
    public static f1.MappedLocal<f3.e_2> d() {
        return new f1.MappedLocal<>(CompositionLocalsKt.getLocalDensity(),
                (kotlin.jvm.functions.Function1<androidx.compose.ui.unit.Density, f3.e_2>) f3.e_2::new);
    }
}
