// Adapter: R8's minified name for androidx.compose.ui.text.font.FontWeight.
package w2;

public class z_2 extends FontWeight {
    z_2(androidx.compose.ui.text.font.FontWeight real) {
        super(real);
    }

    public static final class a_2 extends FontWeight.Companion {
    }
}
