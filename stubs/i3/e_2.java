// Adapter: R8's minified name for androidx.constraintlayout.compose.ConstrainScope (b = bottom, c = end, d = parent, e = start, f = top).
package i3;

import androidx.constraintlayout.compose.ConstrainScope;

public final class e_2 {
    private final ConstrainScope real;

    public e_2(ConstrainScope real) {
        this.real = real;
    }

    public v_2 b() {
        return new v_2(real.getBottom());
    }

    public b0_2 c() {
        return new b0_2(real.getEnd());
    }

    public f_2 d() {
        return new f_2(real.getParent());
    }

    public b0_2 e() {
        return new b0_2(real.getStart());
    }

    public v_2 f() {
        return new v_2(real.getTop());
    }
}
