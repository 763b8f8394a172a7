// Adapter: R8's minified name for androidx.constraintlayout.compose.ConstrainedLayoutReference (a = bottom, b = end, d = start, e = top).
package i3;

import androidx.constraintlayout.compose.ConstrainedLayoutReference;

public final class f_2 implements f1.Wrapped {
    final ConstrainedLayoutReference real;

    public f_2(ConstrainedLayoutReference real) {
        this.real = real;
    }

    public i_2.b_2 a() {
        return new i_2.b_2(real.getBottom());
    }

    public i_2.c_2 b() {
        return new i_2.c_2(real.getEnd());
    }

    public i_2.c_2 d() {
        return new i_2.c_2(real.getStart());
    }

    public i_2.b_2 e() {
        return new i_2.b_2(real.getTop());
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
