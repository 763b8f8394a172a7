// Adapter: the decompiled code's name for androidx.compose.ui.text.font.FontFamily (y = Companion).
package w2;

public class FontFamily implements f1.Wrapped {
    public static final l_2.a_2 y = new l_2.a_2();

    private final androidx.compose.ui.text.font.FontFamily real;

    FontFamily(androidx.compose.ui.text.font.FontFamily real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    /**
     * Offers only Default and SansSerif; Compose also has Serif, Monospace and Cursive.
     */
    public static class Companion {
        /** getDefault */
        public n0_2 a() {
            return new n0_2(androidx.compose.ui.text.font.FontFamily.Companion.getDefault());
        }

        /** getSansSerif */
        public a0_2 b() {
            return new a0_2(androidx.compose.ui.text.font.FontFamily.Companion.getSansSerif());
        }
    }
}
