// Adapter: R8's minified name for androidx.compose.foundation.layout.RowScopeInstance (a = INSTANCE).
package v0;

public class f0_2 implements e0_2 {
    public static final f0_2 a = new f0_2();
}
