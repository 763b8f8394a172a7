// Adapter: R8's minified name for androidx.compose.runtime.ComposerKt.
package f1;

public class n_2 extends ComposerKt {
}
