// Adapter: R8's minified name for androidx.compose.ui.text.font.FontFamily.
package w2;

public class l_2 extends FontFamily {
    l_2(androidx.compose.ui.text.font.FontFamily real) {
        super(real);
    }

    public static final class a_2 extends FontFamily.Companion {
    }
}
