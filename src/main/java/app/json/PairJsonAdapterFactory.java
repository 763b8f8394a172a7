/*
 * Creates a PairJsonAdapter for a parameterized kotlin Pair with exactly two type arguments and no
 * qualifier annotations. Any other type, or any annotated request, gets null so that Moshi
 * consults further factories. Each type argument is resolved through the same Moshi instance, so
 * Pair<String, Pair<Integer, Integer>> is handled recursively and is written as ["x", [1, 2]].
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.Pair;

/**
 * @heading: PairJsonAdapterFactory
 * @description: PairJsonAdapterFactory class creates PairJsonAdapter instances for Pair types with two type arguments
 *
 */
public final class PairJsonAdapterFactory implements JsonAdapter.Factory {

    public static final PairJsonAdapterFactory FACTORY = new PairJsonAdapterFactory();

    private PairJsonAdapterFactory() {
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        PairJsonAdapter<Object, Object> pairJsonAdapter = null;
        if (annotations.isEmpty() && type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            
            boolean isPair = Intrinsics.areEqual(parameterizedType.getRawType(), Pair.class)
                    && parameterizedType.getActualTypeArguments().length == 2;
            
            if (isPair) {
                // Index 0 feeds the first array slot and index 1 the second; swapping them would
                // read each element with the other element's adapter.
                Type fromType = parameterizedType.getActualTypeArguments()[0];
                Type toType = parameterizedType.getActualTypeArguments()[1];

                JsonAdapter<Object> firstAdapter = moshi.adapter(fromType);
                JsonAdapter<Object> secondAdapter = moshi.adapter(toType);

                pairJsonAdapter = new PairJsonAdapter<>(firstAdapter, secondAdapter);
            }
        }

        return pairJsonAdapter;
    }
}
