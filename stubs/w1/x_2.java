// Adapter: R8's minified name for androidx.compose.ui.graphics.Brush (b = Companion; a_2.c = verticalGradient$default).
package w1;

import java.util.List;

public final class x_2 implements f1.Wrapped {
    public static final a_2 b = new a_2();

    private final Object real;

    x_2(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    public static final class a_2 {
        /** verticalGradient(colors, startY, endY, tileMode) with its $default mask; the colours come boxed (i0_2). */
        public static x_2 c(a_2 companion, List<?> colors, float startY, float endY, int tileMode, int mask, Object marker) {
            return new x_2(f1.ComposeBridge.verticalGradient(colors, (mask & 2) != 0 ? 0f : startY,
                    (mask & 4) != 0 ? Float.POSITIVE_INFINITY : endY, (mask & 8) != 0 ? 0 : tileMode));
        }
    }
}
