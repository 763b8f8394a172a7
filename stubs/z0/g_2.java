// Adapter: R8's minified name for androidx.compose.foundation.shape.RoundedCornerShape.
package z0;

public final class g_2 implements f1.Wrapped {
    private final Object real;

    g_2(Object real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
