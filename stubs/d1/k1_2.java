// Adapter: R8's minified name for androidx.compose.material.SnackbarHostState.
package d1;

/**
 * A wrapper, not the state itself.
 */
public final class k1_2 implements f1.Wrapped {
    private final androidx.compose.material.SnackbarHostState real;

    public k1_2(androidx.compose.material.SnackbarHostState real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
