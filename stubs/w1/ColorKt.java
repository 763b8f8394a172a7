// Adapter: the decompiled code's name for androidx.compose.ui.graphics.ColorKt (b = Color(argb int), d = Color(argb long)).
package w1;

public class ColorKt {
    public static long b(int argb) {
        return f1.ComposeBridge.color(argb & 0xFFFFFFFFL);
    }

    /** Color(red, green, blue, alpha) with its $default mask (alpha defaults to 0xFF) */
    public static long e(int red, int green, int blue, int alpha, int mask, Object marker) {
        int a = (mask & 8) != 0 ? 0xFF : alpha;
        return f1.ComposeBridge.color(((long) (a & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
    }

    public static long d(long argb) {
        return f1.ComposeBridge.color(argb);
    }
}
