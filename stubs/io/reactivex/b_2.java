// Adapter: R8's minified name for io.reactivex.Completable; wraps a Completable and hands each call on (d = complete, m = error, h = doOnComplete, j = doOnError, e = compose, r = onErrorComplete, t = onErrorResumeNext).
package io.reactivex;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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

    public b_2 e(CompletableTransformer transformer) {
        return new b_2(compose(transformer));
    }

    public b_2 r() {
        return new b_2(onErrorComplete());
    }

    public b_2 t(Function<? super Throwable, ? extends CompletableSource> errorMapper) {
        return new b_2(onErrorResumeNext(errorMapper));
    }
}
