/*
 * Serializes a Pair as a two-element JSON array, first element then second, each through its own
 * adapter. Reading demands exactly two non-null elements: [1, "a"] yields Pair(1, "a"), [1] fails
 * when the second adapter reaches the end of the array, [1, null] fails the null check, and [1,
 * "a", true] is rejected before endArray.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import kotlin.Pair;

/**
 * @heading: PairJsonAdapter
 * @description: Pair Json Adapter to handle Pair types of JSON data
 *
 */

public final class PairJsonAdapter<L, R> extends JsonAdapter<Pair<? extends L, ? extends R>> {

    private final JsonAdapter<L> firstAdapter;
    private final JsonAdapter<R> secondAdapter;

    public PairJsonAdapter(JsonAdapter<L> firstAdapter, JsonAdapter<R> secondAdapter) {
        this.firstAdapter = firstAdapter;
        this.secondAdapter = secondAdapter;
    }

    @Override
    public Pair<L, R> fromJson(JsonReader reader) throws IOException {
        reader.beginArray();
        L first = firstAdapter.fromJson(reader);
        if (first == null) throw new IllegalArgumentException("first is null");
        R second = secondAdapter.fromJson(reader);
        if (second == null) throw new IllegalArgumentException("second is null");
        // Extra elements are checked before endArray; otherwise endArray would throw its own, less
        // specific error for the unread values.
        if (reader.hasNext()) {
            throw new IllegalArgumentException("Json Pair contains more than 2 elements");
        }
        reader.endArray();
        return new Pair<>(first, second);
    }

    @Override
    public void toJson(JsonWriter writer, Pair<? extends L, ? extends R> value) throws IOException {
        if (value != null) {

            writer.beginArray();
            this.firstAdapter.toJson(writer, value.getFirst());
            this.secondAdapter.toJson(writer, value.getSecond());

            var object = writer.endArray();
            if (object != null) return;
        }

        writer.nullValue();
    }
}
