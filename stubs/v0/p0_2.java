// Adapter: R8's minified name for androidx.compose.foundation.layout.WindowInsetsPadding_androidKt (a = statusBarsPadding).
package v0;

public class p0_2 {
    public static r1.Modifier a(Object modifier) {
        return r1.Modifier.of(f1.ComposeBridge.statusBarsPadding(modifier));
    }
}
