// Adapter: R8's minified name for androidx.compose.foundation.layout.ColumnScopeInstance.
package v0;

public class k_2 extends ColumnScopeInstance {
}
