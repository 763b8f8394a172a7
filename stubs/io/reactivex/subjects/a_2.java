// Adapter: R8's minified name for io.reactivex.subjects.BehaviorSubject (a final class, so this Subject hands on to one; e = create).
package io.reactivex.subjects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class a_2<T> extends Subject<T> {
    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    public static <T> a_2<T> e() {
        return new a_2<>(BehaviorSubject.<T>create());
    }

    public T getValue() {
        return subject.getValue();
    }

    public boolean hasValue() {
        return subject.hasValue();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
