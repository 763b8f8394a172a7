// Adapter: R8's minified name for io.reactivex.rxkotlin.Flowables (a = combineLatest into a Pair).
package io.reactivex.rxkotlin;

import io.reactivex.Flowable;
import io.reactivex.i_2;

import kotlin.Pair;

import org.reactivestreams.Publisher;

public final class a_2 {
    private a_2() {
    }

    public static <T1, T2> i_2<Pair<T1, T2>> a(Publisher<T1> source1, Publisher<T2> source2) {
        return new i_2<>(Flowable.combineLatest(source1, source2, Pair::new));
    }
}
