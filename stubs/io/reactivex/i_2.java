// Adapter: R8's minified name for io.reactivex.Flowable; wraps a Flowable and hands each call on (A = map, h = distinctUntilChanged, R = timer, m = empty, y = fromIterable, N = switchMap, g = delay, l = doOnNext, k = doOnError, L = subscribeOn, z = ignoreElements, s = flatMapCompletable).
package io.reactivex;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class i_2<T> extends Flowable<T> {
    private final Publisher<T> source;

    public i_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    public static i_2<Long> R(long delay, TimeUnit unit) {
        return new i_2<>(Flowable.timer(delay, unit));
    }

    public static <T> i_2<T> m() {
        return new i_2<>(Flowable.<T>empty());
    }

    public static <T> i_2<T> y(Iterable<? extends T> items) {
        return new i_2<>(Flowable.fromIterable(items));
    }

    public <R> i_2<R> A(Function<? super T, ? extends R> mapper) {
        return new i_2<>(map(mapper));
    }

    public <R> i_2<R> N(Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return new i_2<>(switchMap(mapper));
    }

    public <U> i_2<T> g(Function<? super T, ? extends Publisher<U>> itemDelay) {
        return new i_2<>(delay(itemDelay));
    }

    public i_2<T> h() {
        return new i_2<>(distinctUntilChanged());
    }

    public i_2<T> l(Consumer<? super T> onNext) {
        return new i_2<>(doOnNext(onNext));
    }

    public i_2<T> k(Consumer<? super Throwable> onError) {
        return new i_2<>(doOnError(onError));
    }

    public i_2<T> L(Scheduler scheduler) {
        return new i_2<>(subscribeOn(scheduler));
    }

    public b_2 z() {
        return new b_2(ignoreElements());
    }

    public b_2 s(Function<? super T, ? extends CompletableSource> mapper) {
        return new b_2(flatMapCompletable(mapper));
    }
}
