/*
 * Builds an EitherJsonAdapter when Moshi asks for a parameterized QueryStatesResult with exactly
 * two type arguments and no qualifier annotations. For any other request it returns null, so Moshi
 * tries its other factories. The branch adapters come from the same Moshi instance, so every
 * registered factory, this one included, also applies to the nested types.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import tuple.QueryStatesResult;

/**
 * @heading: EitherJsonAdapterFactory
 * @description: EitherJsonAdapterFactory class creates EitherJsonAdapter instances for Either types with two type arguments
 *
 */

public final class EitherJsonAdapterFactory implements JsonAdapter.Factory {

    public static final EitherJsonAdapterFactory FACTORY = new EitherJsonAdapterFactory();

    private EitherJsonAdapterFactory() {
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        EitherJsonAdapter<Object, Object> eitherJsonAdapter = null;
        // A raw QueryStatesResult.class is not a ParameterizedType, so a request without type
        // arguments gets null here.
        if (annotations.isEmpty() && type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            boolean isEither = Intrinsics.areEqual(parameterizedType.getRawType(), QueryStatesResult.class)
                    && parameterizedType.getActualTypeArguments().length == 2;

            if (isEither) {
                // Argument 0 is the left type and argument 1 the right type:
                // QueryStatesResult<Integer, String> gets an Integer adapter for Left and a String
                // adapter for Right.
                Type leftType = parameterizedType.getActualTypeArguments()[0];
                Type rightType = parameterizedType.getActualTypeArguments()[1];
                JsonAdapter<Object> leftAdapter = moshi.adapter(leftType);
                JsonAdapter<Object> rightAdapter = moshi.adapter(rightType);

                eitherJsonAdapter = new EitherJsonAdapter<>(leftAdapter, rightAdapter);
            }
        }

        return eitherJsonAdapter;
    }
}
