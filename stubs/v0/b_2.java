// Adapter: R8's minified name for androidx.compose.foundation.layout.Arrangement (d_2 = Horizontal, l_2 = Vertical, e_2 = HorizontalOrVertical).
package v0;

public class b_2 extends Arrangement {
    public interface d_2 extends Arrangement.Horizontal {
    }

    public interface l_2 extends Arrangement.Vertical {
    }

    public interface e_2 extends Arrangement.HorizontalOrVertical, d_2, l_2 {
    }
}
