// Adapter: R8's minified name for androidx.compose.animation.AnimatedVisibilityScope.
package q0;

public final class d_2 implements f1.Wrapped {
    private final androidx.compose.animation.AnimatedVisibilityScope real;

    public d_2(androidx.compose.animation.AnimatedVisibilityScope real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
