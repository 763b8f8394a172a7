// Adapter: R8's minified name for io.reactivex.Maybe; wraps a Maybe and hands each call on (l = just, g = empty, q = toObservable).
package io.reactivex;

public class m_2<T> extends Maybe<T> {
    private final MaybeSource<T> source;

    public m_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> m_2<T> l(T item) {
        return new m_2<>(Maybe.just(item));
    }

    public static <T> m_2<T> g() {
        return new m_2<>(Maybe.<T>empty());
    }

    public Observable<T> q() {
        return toObservable();
    }
}
