// Adapter: R8's minified name for androidx.compose.material.ProgressIndicatorKt.
package d1;

public class a1_2 extends ProgressIndicatorKt {
}
