/*
 * Reads and writes a two-branch QueryStatesResult using one adapter per branch. fromJson buffers
 * the JSON once with readJsonValue and tries the right adapter on it; it tries the left adapter
 * only if that attempt fails with a non-fatal error. Each attempt's outcome is itself a
 * QueryStatesResult, with Right holding the parsed value and Left holding the caught Throwable.
 * toJson needs no trial: it writes the value with the adapter of its own branch and adds no branch
 * marker.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

import mm.n_2;

import tuple.NonFatal;
import tuple.QueryStatesResult;

/**
 * @heading: EitherJsonAdapter class
 * @description: Either Json Adapter to handle Left and Right types of JSON data
 *
 */

public final class EitherJsonAdapter<L, R> extends JsonAdapter<QueryStatesResult<? extends L, ? extends R>> {

    /**
     * Adapter for the left branch; when reading, it is used only after the right adapter has
     * rejected the same buffered value.
     */
    private final JsonAdapter<L> leftAdapter;
    private final JsonAdapter<R> rightAdapter;

    public EitherJsonAdapter(JsonAdapter<L> leftAdapter, JsonAdapter<R> rightAdapter) {
        this.leftAdapter = leftAdapter;
        this.rightAdapter = rightAdapter;
    }

    @Override
    public QueryStatesResult<L, R> fromJson(JsonReader reader) throws IOException {
        // Read the JSON data
        Object json = reader.readJsonValue();

        // Try to parse the right value first
        QueryStatesResult rightResult = parseRight(json);

        // If the right value was parsed successfully, return it
        if (rightResult instanceof QueryStatesResult.Right) {
            // If the right adapter succeeds but returns null, this throws at once instead of
            // falling back to the left adapter.
            Object value = ((QueryStatesResult.Right) rightResult).getValue();
            if (value == null) {
                throw new IllegalArgumentException("Right value is null");
            }

            return (QueryStatesResult<L, R>) QueryStatesResult.Companion.right(value);
        }

        // If the right value was not parsed successfully, try to parse the left value
        if (rightResult instanceof QueryStatesResult.Left) {
            // The right adapter's error is kept so that the final exception can report both
            // failures if the left attempt fails too.
            Throwable error = (Throwable) ((QueryStatesResult.Left) rightResult).getValue();

            QueryStatesResult leftResult = parseLeft(json);

            // If the left value was parsed successfully, return it
            if (leftResult instanceof QueryStatesResult.Right) {
                Object value = ((QueryStatesResult.Right) leftResult).getValue();
                if (value == null) {
                    throw new IllegalArgumentException("Left value is null");
                }

                // parseLeft reports success as a Right of its own result, which is unwrapped here
                // and rebuilt as the Left branch of the returned value.
                return (QueryStatesResult<L, R>) QueryStatesResult.Companion.left(value);
            }

            // If the left value was not parsed successfully either, throw with both errors
            if (leftResult instanceof QueryStatesResult.Left) {
                Throwable error2 = (Throwable) ((QueryStatesResult.Left) leftResult).getValue();

                // Both adapters failed, so the message lists the right adapter's error first and
                // then the left one's.
                throw new IllegalArgumentException(n_2.i(
                        "\n                                            |Unable to parse either: \n                                            |Right - "
                                + error.getLocalizedMessage() + ", \n                                            |Left - "
                                + error2.getLocalizedMessage() + "\n                                            ", null, 1, null
                ));
            } else {
                throw new NoWhenBranchMatchedException();
            }

        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Runs the left adapter on the buffered value. A non-fatal error does not propagate but comes
     * back as a Left holding the Throwable, while a throwable that NonFatal does not accept is
     * rethrown unchanged.
     */
    private QueryStatesResult parseLeft(Object json) {
        try {
            QueryStatesResult leftResult = QueryStatesResult.Companion.right(leftAdapter.fromJsonValue(json));
            return leftResult;
        } catch (Throwable th) {

            if (!NonFatal.isNonFatal(th)) throw th;

            QueryStatesResult leftResult = QueryStatesResult.Companion.left(th);
            return leftResult;
        }
    }

    /**
     * Same contract as parseLeft but with the right adapter; fromJson always calls this one first.
     */
    private QueryStatesResult parseRight(Object json) {
        try {
            QueryStatesResult rightResult = QueryStatesResult.Companion.right(rightAdapter.fromJsonValue(json));
            return rightResult;
        } catch (Throwable th) {
            if (!NonFatal.isNonFatal(th)) throw th;

            QueryStatesResult rightResult = QueryStatesResult.Companion.left(th);
            return rightResult;
        }
    }

    /**
     * A null value becomes JSON null. Because no branch marker is written, reading the output back
     * depends on fromJson trying the right adapter first, so a left value that the right adapter
     * also accepts is read back as a Right.
     */
    @Override
    public void toJson(JsonWriter writer, QueryStatesResult<? extends L, ? extends R> value) throws IOException {
        if (value != null) {

            if (value instanceof QueryStatesResult.Right) {
                R rValue = (R) ((QueryStatesResult.Right) value).getValue();
                rightAdapter.toJson(writer, rValue);
            } else if (!(value instanceof QueryStatesResult.Left)) {
                throw new NoWhenBranchMatchedException();
            } else {
                L lValue = (L) ((QueryStatesResult.Left) value).getValue();
                leftAdapter.toJson(writer, lValue);
            }
        } else {
            writer.nullValue();
        }
    }
}
