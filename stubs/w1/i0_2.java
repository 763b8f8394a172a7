// Adapter: R8's minified name for androidx.compose.ui.graphics.Color, an inline class held as its packed long (b = Companion, j = box).
package w1;

public final class i0_2 extends Color implements f1.Wrapped {
    private final long value;

    private i0_2(long value) {
        this.value = value;
    }

    public static i0_2 j(long value) {
        return new i0_2(value);
    }

    @Override
    public Object unwrapped() {
        return f1.ComposeBridge.boxColor(value);
    }

    public static final class a_2 {
        /** getBlack */
        public long a() {
            return f1.ComposeBridge.color(0xFF000000L);
        }

        /** getDarkGray */
        public long c() {
            return f1.ComposeBridge.color(0xFF444444L);
        }

        /** getGray */
        public long d() {
            return f1.ComposeBridge.color(0xFF888888L);
        }

        /** getRed */
        public long f() {
            return f1.ComposeBridge.color(0xFFFF0000L);
        }

        /** getTransparent */
        public long g() {
            return f1.ComposeBridge.color(0x00000000L);
        }

        /** getWhite */
        public long i() {
            return f1.ComposeBridge.color(0xFFFFFFFFL);
        }
    }
}
