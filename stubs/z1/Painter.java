// Adapter: the decompiled code's name for androidx.compose.ui.graphics.painter.Painter.
package z1;

/**
 * Unlike Compose's abstract Painter, this class is concrete and has no intrinsic size or drawing
 * of its own.
 */
public class Painter implements f1.Wrapped {
    private final androidx.compose.ui.graphics.painter.Painter real;

    Painter(androidx.compose.ui.graphics.painter.Painter real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
