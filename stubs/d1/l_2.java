// Adapter: R8's minified name for androidx.compose.material.Colors.
package d1;

/**
 * Wraps Colors rather than being it.
 */
public final class l_2 implements f1.Wrapped {
    private final androidx.compose.material.Colors real;

    l_2(androidx.compose.material.Colors real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
