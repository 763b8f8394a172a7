// Adapter: R8's minified name for androidx.compose.foundation.lazy.LazyItemScope.
package w0;

/**
 * Unlike LazyItemScope, this has no fillParent sizing methods of its own and only returns the
 * wrapped scope.
 */
public final class d_2 implements f1.Wrapped {
    private final androidx.compose.foundation.lazy.LazyItemScope real;

    public d_2(androidx.compose.foundation.lazy.LazyItemScope real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
