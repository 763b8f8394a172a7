// Adapter: the decompiled code's name for androidx.compose.foundation.BackgroundKt (d = background(color, shape), b = background(brush, shape, alpha), with their $default masks).
package s0;

public class BackgroundKt {
    public static r1.Modifier d(Object modifier, long color, Object shape, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.background(modifier, color, (mask & 2) != 0 ? null : shape));
    }

    public static r1.Modifier b(Object modifier, Object brush, Object shape, float alpha, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.background(modifier, brush, (mask & 2) != 0 ? null : shape, (mask & 4) != 0 ? 1f : alpha));
    }
}
