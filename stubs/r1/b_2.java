// Adapter: R8's minified name for androidx.compose.ui.Alignment (a_2 = Companion, c_2 = Vertical, b_3 = Horizontal).
package r1;

public interface b_2 extends Alignment {
    final class a_2 extends Alignment.Companion {
    }

    interface c_2 extends Alignment.Vertical {
    }

    interface b_3 extends Alignment.Horizontal {
    }
}
