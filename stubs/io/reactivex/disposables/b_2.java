// Adapter: R8's minified name for io.reactivex.disposables.CompositeDisposable (a final class, so this hands on to one).
package io.reactivex.disposables;

import io.reactivex.internal.disposables.DisposableContainer;

public final class b_2 implements Disposable, DisposableContainer {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public boolean remove(Disposable disposable) {
        return disposables.remove(disposable);
    }

    @Override
    public boolean delete(Disposable disposable) {
        return disposables.delete(disposable);
    }

    public void clear() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
