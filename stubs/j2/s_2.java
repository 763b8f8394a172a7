// Adapter: R8's minified name for androidx.compose.ui.layout.LayoutKt.
package j2;

public class s_2 extends LayoutKt {
}
