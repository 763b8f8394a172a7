// Adapter: R8's minified name for androidx.compose.ui.text.style.TextOverflow, an inline class held as its int (a = Companion).
package c3;

public final class r_2 {
    public static final a_2 a = new a_2();

    public static final class a_2 {
        /** getEllipsis */
        public int b() {
            return 2;
        }
    }
}
