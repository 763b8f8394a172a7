// Adapter: R8's minified name for io.reactivex.subjects.PublishSubject (a final class, so this Subject hands on to one; e = create).
package io.reactivex.subjects;

public final class b_2<T> extends DelegatingSubject<T, PublishSubject<T>> {
    private b_2(PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> b_2<T> e() {
        return new b_2<>(PublishSubject.<T>create());
    }
}
