// Adapter: the decompiled code's name for androidx.compose.runtime.ComposerKt (trace calls).
package f1;

public class ComposerKt {
    public static boolean K() {
        return androidx.compose.runtime.ComposerKt.isTraceInProgress();
    }

    public static void V(int key, int dirty1, int dirty2, String info) {
        androidx.compose.runtime.ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    public static boolean isTraceInProgress() {
        return K();
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        V(key, dirty1, dirty2, info);
    }

    public static void traceEventEnd() {
        U();
    }

    public static void U() {
        androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
}
