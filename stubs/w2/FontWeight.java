// Adapter: the decompiled code's name for androidx.compose.ui.text.font.FontWeight (y = Companion).
package w2;

public class FontWeight implements f1.Wrapped {
    public static final Companion y = new Companion();

    private final androidx.compose.ui.text.font.FontWeight real;

    FontWeight(androidx.compose.ui.text.font.FontWeight real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    public static class Companion {
        /** getSemiBold */
        public FontWeight e() {
            return new FontWeight(androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold());
        }
    }
}
