// Adapter: R8's minified name for kotlin.coroutines.EmptyCoroutineContext (x = INSTANCE).
package wl;

public final class h_2 {
    public static final kotlin.coroutines.EmptyCoroutineContext x = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    private h_2() {
    }
}
