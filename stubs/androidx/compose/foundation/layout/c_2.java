// Adapter: R8's minified name for androidx.compose.foundation.layout.AspectRatioKt.
package androidx.compose.foundation.layout;

public class c_2 extends v0.AspectRatioKt {
}
