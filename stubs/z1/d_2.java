// Adapter: R8's minified name for androidx.compose.ui.graphics.painter.Painter.
package z1;

public class d_2 implements f1.Wrapped {
    private final androidx.compose.ui.graphics.painter.Painter real;

    public d_2(androidx.compose.ui.graphics.painter.Painter real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
