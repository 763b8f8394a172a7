// Adapter: R8's minified name for androidx.compose.foundation.layout.SpacerKt.
package v0;

public class h0_2 extends SpacerKt {
}
