// Adapter: R8's minified name for io.reactivex.rxkotlin.Observables (a = combineLatest into a Pair).
package io.reactivex.rxkotlin;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.Pair;

public final class c_2 {
    private c_2() {
    }

    public static <T1, T2> Observable<Pair<T1, T2>> a(ObservableSource<T1> source1, ObservableSource<T2> source2) {
        return Observable.combineLatest(source1, source2, Pair::new);
    }
}
