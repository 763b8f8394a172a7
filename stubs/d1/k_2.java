// Adapter: R8's minified name for androidx.compose.material.CardKt.
package d1;

public class k_2 extends CardKt {
}
