// Adapter: R8's minified name for androidx.compose.ui.text.style.TextAlign, an inline class held as its int (b = Companion, g = box).
package c3;

public final class i_2 implements f1.Wrapped {
    public static final a_2 b = new a_2();

    private final int value;

    private i_2(int value) {
        this.value = value;
    }

    public static i_2 g(int value) {
        return new i_2(value);
    }

    @Override
    public Object unwrapped() {
        return f1.ComposeBridge.textAlign(value);
    }

    public static final class a_2 {
        /** getCenter */
        public int a() {
            return 3;
        }
    }
}
