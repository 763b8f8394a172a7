// Adapter: the decompiled code's name for androidx.compose.runtime.SkippableUpdater (a = box, b = constructor).
package f1;

public class SkippableUpdater<T> {
    public final androidx.compose.runtime.Composer composer;

    SkippableUpdater(androidx.compose.runtime.Composer composer) {
        this.composer = composer;
    }

    public static <T> n2_2<T> a(androidx.compose.runtime.Composer composer) {
        return new n2_2<>(composer);
    }

    public static androidx.compose.runtime.Composer b(androidx.compose.runtime.Composer composer) {
        return composer;
    }
}
