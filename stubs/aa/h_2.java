// Adapter: R8's minified name for com.google.accompanist.web.WebViewState.
package aa;

public final class h_2 implements f1.Wrapped {
    private final com.google.accompanist.web.WebViewState real;

    h_2(com.google.accompanist.web.WebViewState real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
