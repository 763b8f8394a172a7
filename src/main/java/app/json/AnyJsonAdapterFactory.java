/*
 * Supplies a Moshi adapter only when the requested type is exactly Object, and returns null for
 * every other type so that Moshi moves on to later factories. The adapter it returns wraps the
 * next Object adapter in IntegralDoubleAdapter, so reading is left to that adapter while
 * whole-number doubles are written as longs.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Creates an adapter for values of type [Any] that writes whole-number doubles as longs.
 */

public final class AnyJsonAdapterFactory implements JsonAdapter.Factory {

    public static final AnyJsonAdapterFactory FACTORY = new AnyJsonAdapterFactory();

    private AnyJsonAdapterFactory() {
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!Intrinsics.areEqual(type, Object.class)) {
            return null;
        }

        Set<? extends Annotation> nonNullAnnotations = (annotations != null) ? annotations : SetsKt.emptySet();

        // nextAdapter skips this factory, so the adapter being wrapped never comes back through
        // this create call.
        var delegate = moshi.nextAdapter(this, Object.class, nonNullAnnotations);
        return new IntegralDoubleAdapter(delegate);
    }
}
