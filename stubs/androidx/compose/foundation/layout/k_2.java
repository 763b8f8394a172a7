// Adapter: R8's minified name for androidx.compose.foundation.layout.PaddingKt.
package androidx.compose.foundation.layout;

public class k_2 extends v0.PaddingKt {
}
