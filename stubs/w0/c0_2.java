// Adapter: R8's minified name for androidx.compose.foundation.lazy.LazyListState (l = getFirstVisibleItemIndex).
package w0;

/**
 * Unlike LazyListState, this exposes only the first visible item index, with no scrolling or other
 * state.
 */
public final class c0_2 implements f1.Wrapped {
    private final androidx.compose.foundation.lazy.LazyListState real;

    c0_2(androidx.compose.foundation.lazy.LazyListState real) {
        this.real = real;
    }

    public int l() {
        return real.getFirstVisibleItemIndex();
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
