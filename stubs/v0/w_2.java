// Adapter: R8's minified name for androidx.compose.foundation.layout.PaddingValues.
package v0;

/**
 * Unlike PaddingValues, this offers no padding calculations and only returns the wrapped value.
 */
public class w_2 implements f1.Wrapped {
    private final androidx.compose.foundation.layout.PaddingValues real;

    public w_2(androidx.compose.foundation.layout.PaddingValues real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
