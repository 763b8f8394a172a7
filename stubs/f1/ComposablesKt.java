// Adapter: the decompiled code's name for androidx.compose.runtime.ComposablesKt.
package f1;

public class ComposablesKt {
    public static void c() {
        androidx.compose.runtime.ComposablesKt.invalidApplier();
    }
}
