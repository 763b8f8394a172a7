// Adapter: R8's minified name for androidx.compose.foundation.layout.BoxScopeInstance (a = INSTANCE).
package androidx.compose.foundation.layout;

public class g_2 implements v0.e_2 {
    public static final g_2 a = new g_2();
}
