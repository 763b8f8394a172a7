// Adapter: the decompiled code's name for androidx.compose.ui.text.font.FontWeight (y = Companion).
package w2;

public class FontWeight implements f1.Wrapped {
    public static final z_2.a_2 y = new z_2.a_2();

    private final androidx.compose.ui.text.font.FontWeight real;

    FontWeight(androidx.compose.ui.text.font.FontWeight real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    /**
     * Only Bold, Medium and Normal here; Compose also defines W100 to W900 and other named
     * weights.
     */
    public static class Companion {
        /** getBold */
        public z_2 a() {
            return new z_2(androidx.compose.ui.text.font.FontWeight.Companion.getBold());
        }

        /** getMedium */
        public z_2 d() {
            return new z_2(androidx.compose.ui.text.font.FontWeight.Companion.getMedium());
        }

        /** getNormal */
        public z_2 e() {
            return new z_2(androidx.compose.ui.text.font.FontWeight.Companion.getNormal());
        }
    }
}
