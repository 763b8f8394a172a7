// Adapter: R8's minified name for io.reactivex.schedulers.Schedulers (a = computation, c = io).
package io.reactivex.schedulers;

import io.reactivex.Scheduler;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a() {
        return Schedulers.computation();
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}
