// Adapter: R8's minified name for androidx.constraintlayout.compose.ConstraintLayoutBaseScope (b_2 = HorizontalAnchor, c_2 = VerticalAnchor).
package i3;

public class i_2 {
    public static final class b_2 implements f1.Wrapped {
        private final Object real;

        b_2(Object real) {
            this.real = real;
        }

        @Override
        public Object unwrapped() {
            return real;
        }
    }

    public static final class c_2 implements f1.Wrapped {
        private final Object real;

        c_2(Object real) {
            this.real = real;
        }

        @Override
        public Object unwrapped() {
            return real;
        }
    }
}
