// Adapter: R8's minified name for androidx.constraintlayout.compose.VerticalAnchorable (a_2.a = linkTo$default).
package i3;

public final class b0_2 {
    final androidx.constraintlayout.compose.VerticalAnchorable real;

    b0_2(androidx.constraintlayout.compose.VerticalAnchorable real) {
        this.real = real;
    }

    public static final class a_2 {
        /** linkTo(anchor, margin, goneMargin); a defaulted margin is 0 */
        public static void a(b0_2 anchorable, i_2.c_2 anchor, float margin, float goneMargin, int mask, Object marker) {
            f1.ComposeBridge.linkTo(anchorable.real, anchor.unwrapped(), (mask & 2) != 0 ? 0f : margin, (mask & 4) != 0 ? 0f : goneMargin);
        }
    }
}
