// Adapter: R8's minified name for androidx.compose.ui.Alignment (a_2 = Companion, c_2 = Vertical, b_3 = Horizontal).
package r1;

public interface b_2 extends Alignment {
    final class a_2 {
        public b_2 k() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getTopStart());
        }

        public b_2 d() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getCenter());
        }

        public c_2 f() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getCenterVertically());
        }

        public c_2 i() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getTop());
        }

        public b_3 h() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getStart());
        }

        public b_3 e() {
            return new AlignmentValue(androidx.compose.ui.Alignment.Companion.getCenterHorizontally());
        }
    }

    interface c_2 extends Alignment.Vertical {
    }

    interface b_3 extends Alignment.Horizontal {
    }
}
