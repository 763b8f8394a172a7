// Adapter: R8's minified name for androidx.constraintlayout.compose.HorizontalAnchorable (a_2.a = linkTo$default).
package i3;

public final class v_2 {
    final androidx.constraintlayout.compose.HorizontalAnchorable real;

    v_2(androidx.constraintlayout.compose.HorizontalAnchorable real) {
        this.real = real;
    }

    public static final class a_2 {
        /** linkTo(anchor, margin, goneMargin); a defaulted margin is 0 */
        public static void a(v_2 anchorable, i_2.b_2 anchor, float margin, float goneMargin, int mask, Object marker) {
            f1.ComposeBridge.linkTo(anchorable.real, anchor.unwrapped(), (mask & 2) != 0 ? 0f : margin, (mask & 4) != 0 ? 0f : goneMargin);
        }
    }
}
