// Adapter: R8's minified name for androidx.compose.material.ColorsKt (d = darkColors$default, h = lightColors$default).
package d1;

public class m_2 {
    public static l_2 d(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error,
            long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, int mask, Object marker) {
        return new l_2(f1.ComposeBridge.colors(false, new long[] {primary, primaryVariant, secondary, secondaryVariant, background, surface,
                error, onPrimary, onSecondary, onBackground, onSurface, onError}, mask));
    }

    public static l_2 h(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error,
            long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, int mask, Object marker) {
        return new l_2(f1.ComposeBridge.colors(true, new long[] {primary, primaryVariant, secondary, secondaryVariant, background, surface,
                error, onPrimary, onSecondary, onBackground, onSurface, onError}, mask));
    }
}
