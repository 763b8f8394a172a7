// Adapter: R8's minified name for androidx.compose.ui.layout.LayoutCoordinates (a = getSize, as its packed IntSize long).
package j2;

public final class n_2 implements f1.Wrapped {
    private final androidx.compose.ui.layout.LayoutCoordinates real;

    public n_2(androidx.compose.ui.layout.LayoutCoordinates real) {
        this.real = real;
    }

    public long a() {
        return f1.ComposeBridge.size(real);
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
