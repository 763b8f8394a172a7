// Adapter: R8's minified name for androidx.compose.runtime.internal.ComposableLambdaKt.
package m1;

public class c_2 extends ComposableLambdaKt {
}
