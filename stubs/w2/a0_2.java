// Adapter: R8's minified name for androidx.compose.ui.text.font.GenericFontFamily.
package w2;

public class a0_2 extends n0_2 {
    a0_2(androidx.compose.ui.text.font.FontFamily real) {
        super(real);
    }
}
