// Adapter: R8's minified name for androidx.compose.foundation.layout.ColumnKt.
package v0;

public class i_2 extends ColumnKt {
}
