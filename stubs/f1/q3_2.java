// Adapter: R8's minified name for androidx.compose.runtime.Updater.
package f1;

public class q3_2 extends Updater {
}
