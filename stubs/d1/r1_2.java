// Adapter: R8's minified name for androidx.compose.material.TextKt.
package d1;

public class r1_2 extends TextKt {
}
