// Adapter: R8's minified name for androidx.compose.ui.unit.TextUnitKt.
package f3;

public class r_2 extends TextUnitKt {
}
