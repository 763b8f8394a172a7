// Adapter: R8's minified name for androidx.compose.foundation.ScrollState.
package androidx.compose.foundation;

public final class s_2 implements f1.Wrapped {
    private final ScrollState real;

    s_2(ScrollState real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
