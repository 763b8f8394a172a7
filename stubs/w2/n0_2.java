// Adapter: R8's minified name for androidx.compose.ui.text.font.SystemFontFamily.
package w2;

public class n0_2 extends l_2 {
    n0_2(androidx.compose.ui.text.font.FontFamily real) {
        super(real);
    }
}
