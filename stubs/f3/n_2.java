// Adapter: R8's minified name for androidx.compose.ui.unit.IntSize, an inline class held as its packed long (f = getWidth).
package f3;

public final class n_2 {
    public static int f(long size) {
        return f1.ComposeBridge.width(size);
    }
}
