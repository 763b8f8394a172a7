// Adapter: R8's minified name for androidx.compose.foundation.BorderStrokeKt (a = BorderStroke(width, color)).
package s0;

public class j_2 {
    public static i_2 a(float width, long color) {
        return new i_2(f1.ComposeBridge.borderStroke(width, color));
    }
}
