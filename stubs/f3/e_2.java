// Adapter: R8's minified name for androidx.compose.ui.unit.Density (b0 = toDp(Int), as its Dp float).
package f3;

public final class e_2 implements f1.Wrapped {
    private final androidx.compose.ui.unit.Density real;

    public e_2(androidx.compose.ui.unit.Density real) {
        this.real = real;
    }

    public float b0(int px) {
        return f1.ComposeBridge.toDp(real, px);
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
