// Adapter: the decompiled code's name for androidx.compose.foundation.layout.AspectRatioKt (b = aspectRatio$default).
package v0;

public class AspectRatioKt {
    public static r1.Modifier b(Object modifier, float ratio, boolean matchHeightConstraintsFirst, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.aspectRatio(modifier, ratio, (mask & 2) == 0 && matchHeightConstraintsFirst));
    }
}
