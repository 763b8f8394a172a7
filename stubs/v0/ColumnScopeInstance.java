// Adapter: the decompiled code's name for androidx.compose.foundation.layout.ColumnScopeInstance (a = INSTANCE).
package v0;

public class ColumnScopeInstance implements j_2 {
    public static final k_2 a = new k_2();
}
