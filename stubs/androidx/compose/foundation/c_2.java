// Adapter: R8's minified name for androidx.compose.foundation.BackgroundKt.
package androidx.compose.foundation;

public class c_2 extends s0.BackgroundKt {
}
