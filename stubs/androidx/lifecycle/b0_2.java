// Stands in for androidx.lifecycle.Observer under its minified name; b = onChanged.
package androidx.lifecycle;

public interface b0_2<T> extends Observer<T> {
    void b(T value);

    @Override
    default void onChanged(T value) {
        b(value);
    }
}
