// Adapter: the decompiled code's name for androidx.compose.ui.graphics.ColorKt (b = Color(argb int), d = Color(argb long)).
package w1;

public class ColorKt {
    public static long b(int argb) {
        return f1.ComposeBridge.color(argb & 0xFFFFFFFFL);
    }

    public static long d(long argb) {
        return f1.ComposeBridge.color(argb);
    }
}
