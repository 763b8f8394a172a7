// Adapter: R8's minified name for androidx.compose.ui.graphics.painter.ColorPainter.
package z1;

public final class c_2 extends d_2 {
    public c_2(long color, Object marker) {
        super(w1.GraphicsBridge.colorPainter(color));
    }
}
