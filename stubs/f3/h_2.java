// Adapter: R8's minified name for androidx.compose.ui.unit.Dp.
package f3;

public class h_2 extends Dp {
    h_2(float value) {
        super(value);
    }

}
