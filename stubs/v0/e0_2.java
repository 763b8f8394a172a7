// Adapter: R8's minified name for androidx.compose.foundation.layout.RowScope.
package v0;

public interface e0_2 {
}
