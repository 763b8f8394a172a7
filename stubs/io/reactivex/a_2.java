// Adapter: R8's minified name for io.reactivex.BackpressureStrategy (an enum, so only its constants are handed on).
package io.reactivex;

public final class a_2 {
    public static final BackpressureStrategy LATEST = BackpressureStrategy.LATEST;

    private a_2() {
    }
}
