// Adapter: the decompiled code's name for androidx.compose.ui.unit.Dp, an inline class held as its float (i, of = constructor, d = box, o = unbox).
package f3;

public class Dp {
    private final float value;

    Dp(float value) {
        this.value = value;
    }

    /** box */
    public static h_2 d(float value) {
        return new h_2(value);
    }

    /** unbox */
    public float o() {
        return value;
    }

    public static float i(float value) {
        return value;
    }

    public static float of(float value) {
        return value;
    }
}
