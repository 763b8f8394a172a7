// Adapter: the decompiled code's name for androidx.compose.ui.unit.Dp, an inline class held as its float (i, of = constructor).
package f3;

public class Dp {
    public static float i(float value) {
        return value;
    }

    public static float of(float value) {
        return value;
    }
}
