// Adapter: R8's minified name for androidx.compose.ui.graphics.Color, an inline class held as its packed long (b = Companion).
package w1;

public class i0_2 {
    public static final a_2 b = new a_2();

    public static final class a_2 {
        /** getBlack */
        public long a() {
            return f1.ComposeBridge.color(0xFF000000L);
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
