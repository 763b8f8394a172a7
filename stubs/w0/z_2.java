// Adapter: R8's minified name for androidx.compose.foundation.lazy.LazyListScope.
package w0;

/**
 * Unlike LazyListScope, this has no item or items methods of its own and only exposes the wrapped
 * scope.
 */
public final class z_2 implements f1.Wrapped {
    final androidx.compose.foundation.lazy.LazyListScope real;

    public z_2(androidx.compose.foundation.lazy.LazyListScope real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
