// Adapter: R8's minified name for androidx.compose.runtime.SkippableUpdater.
package f1;

public class n2_2<T> extends SkippableUpdater<T> {
    n2_2(androidx.compose.runtime.Composer composer) {
        super(composer);
    }
}
