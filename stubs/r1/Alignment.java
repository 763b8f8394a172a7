// Adapter: the decompiled code's name for androidx.compose.ui.Alignment (a = Companion).
package r1;

public interface Alignment extends f1.Wrapped {
    b_2.a_2 a = new b_2.a_2();

    interface Horizontal extends f1.Wrapped {
    }

    interface Vertical extends f1.Wrapped {
    }

    /**
     * Each getter builds a new AlignmentValue, so two reads give different objects, whereas
     * Compose's companion keeps one alignment per name.
     */
    class Companion {
        private static final androidx.compose.ui.Alignment.Companion REAL = androidx.compose.ui.Alignment.Companion;

        /** getBottomCenter */
        public b_2 b() {
            return new AlignmentValue(REAL.getBottomCenter());
        }

        /** getCenter */
        public b_2 d() {
            return new AlignmentValue(REAL.getCenter());
        }

        /** getCenterHorizontally */
        public b_2.b_3 e() {
            return new AlignmentValue(REAL.getCenterHorizontally());
        }

        /** getCenterVertically */
        public b_2.c_2 f() {
            return new AlignmentValue(REAL.getCenterVertically());
        }

        /** getStart */
        public b_2.b_3 h() {
            return new AlignmentValue(REAL.getStart());
        }

        /** getTop */
        public b_2.c_2 i() {
            return new AlignmentValue(REAL.getTop());
        }

        /** getTopStart */
        public b_2 k() {
            return new AlignmentValue(REAL.getTopStart());
        }
    }
}
