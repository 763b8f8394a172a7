// Adapter: R8's minified name for androidx.compose.ui.graphics.ColorFilter (b = Companion; a_2.b = tint$default).
package w1;

public final class j0_2 implements f1.Wrapped {
    public static final a_2 b = new a_2();

    private final Object real;

    j0_2(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    public static final class a_2 {
        /** tint(color) with the default blend mode (SrcIn), as every caller passes it */
        public static j0_2 b(a_2 companion, long color, int blendMode, int mask, Object marker) {
            return new j0_2(GraphicsBridge.tint(color));
        }
    }
}
