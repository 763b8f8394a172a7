// Adapter: R8's minified name for io.reactivex.Single; wraps a Single and hands each call on (h = toFlowable).
package io.reactivex;

public class z_2<T> extends Single<T> {
    private final SingleSource<T> source;

    public z_2(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public i_2<T> h() {
        return new i_2<>(toFlowable());
    }
}
