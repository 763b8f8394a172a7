// Adapter: R8's minified name for androidx.compose.ui.res.PrimitiveResources_androidKt.
package o2;

public class f_2 extends PrimitiveResources_androidKt {
}
