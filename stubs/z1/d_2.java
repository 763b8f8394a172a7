// Adapter: R8's minified name for androidx.compose.ui.graphics.painter.Painter.
package z1;

public class d_2 extends Painter {
    public d_2(androidx.compose.ui.graphics.painter.Painter real) {
        super(real);
    }
}
