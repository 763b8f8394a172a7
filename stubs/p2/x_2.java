// Adapter: R8's minified name for androidx.compose.ui.semantics.SemanticsPropertyReceiver.
package p2;

public final class x_2 {
    public final androidx.compose.ui.semantics.SemanticsPropertyReceiver real;

    x_2(androidx.compose.ui.semantics.SemanticsPropertyReceiver real) {
        this.real = real;
    }
}
