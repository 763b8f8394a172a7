// Adapter: R8's minified name for androidx.compose.ui.graphics.ColorKt.
package w1;

public class k0_2 extends ColorKt {
}
