// Adapter: the decompiled code's name for androidx.compose.ui.graphics.Color, an inline class held as its packed long (b = Companion).
package w1;

public class Color {
    public static final i0_2.a_2 b = new i0_2.a_2();
}
