/*
 * Returns an OptionJsonAdapter when Moshi requests a parameterized Identity with exactly one type
 * argument and no qualifier annotations, and returns null otherwise so that other factories are
 * tried. The single type argument selects the inner adapter, so Identity<String> reads and writes
 * its value through Moshi's String adapter.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import tuple.Identity;

/**
 * @heading: OptionJsonAdapterFactory
 * @description: OptionJsonAdapterFactory class creates OptionJsonAdapter instances for Option types with one type argument
 *
 */

public final class OptionJsonAdapterFactory implements JsonAdapter.Factory {

    public static final OptionJsonAdapterFactory FACTORY = new OptionJsonAdapterFactory();

    private OptionJsonAdapterFactory() {
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        OptionJsonAdapter<Object> optionJsonAdapter = null;
        // Because of the empty-annotation test, an Identity marked with a JsonQualifier is left to
        // other factories.
        if (annotations.isEmpty() && type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            
            boolean isOption = Intrinsics.areEqual(parameterizedType.getRawType(), Identity.class)
                    && parameterizedType.getActualTypeArguments().length == 1;
            
            if (isOption) {
                Type ofType = parameterizedType.getActualTypeArguments()[0];
                JsonAdapter<Object> ofAdapter = moshi.adapter(ofType);
                optionJsonAdapter = new OptionJsonAdapter<>(ofAdapter);
            }
        }


        return optionJsonAdapter;
    }
}
