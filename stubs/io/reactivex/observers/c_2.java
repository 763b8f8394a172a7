// Adapter: R8's minified name for io.reactivex.observers.DisposableObserver.
package io.reactivex.observers;

public abstract class c_2<T> extends DisposableObserver<T> {
}
