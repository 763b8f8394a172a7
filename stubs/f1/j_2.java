// Adapter: R8's minified name for androidx.compose.runtime.ComposablesKt.
package f1;

public class j_2 extends ComposablesKt {
}
