// Adapter: R8's minified name for androidx.compose.foundation.layout.SizeKt.
package androidx.compose.foundation.layout;

public class n_2 extends v0.SizeKt {
}
