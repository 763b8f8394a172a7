// Adapter: R8's minified name for androidx.compose.ui.layout.MeasurePolicy.
package j2;

public interface b0_2 extends MeasurePolicy {
}
