// Adapter: R8's minified name for io.reactivex.subjects.BehaviorSubject (a final class, so this Subject hands on to one; e = create).
package io.reactivex.subjects;

public final class a_2<T> extends DelegatingSubject<T, BehaviorSubject<T>> {
    private a_2(BehaviorSubject<T> subject) {
        super(subject);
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
}
