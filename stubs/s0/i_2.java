// Adapter: R8's minified name for androidx.compose.foundation.BorderStroke.
package s0;

public final class i_2 implements f1.Wrapped {
    private final androidx.compose.foundation.BorderStroke real;

    i_2(androidx.compose.foundation.BorderStroke real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
