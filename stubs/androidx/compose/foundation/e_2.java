// Adapter: R8's minified name for androidx.compose.foundation.ClickableKt.
package androidx.compose.foundation;

public class e_2 extends s0.ClickableKt {
}
