// Adapter: R8's minified name for io.reactivex.Completable; wraps a Completable and hands each call on (d = complete, m = error, h = doOnComplete, j = doOnError).
package io.reactivex;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class b_2 extends Completable implements f_2 {
    private final CompletableSource source;

    public b_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }

    public static b_2 d() {
        return new b_2(Completable.complete());
    }

    public static b_2 m(Throwable error) {
        return new b_2(Completable.error(error));
    }

    public b_2 h(Action onComplete) {
        return new b_2(doOnComplete(onComplete));
    }

    public b_2 j(Consumer<? super Throwable> onError) {
        return new b_2(doOnError(onError));
    }
}
