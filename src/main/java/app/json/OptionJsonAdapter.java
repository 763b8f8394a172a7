/*
 * Maps an Identity to and from JSON through one adapter for the wrapped type. Reading wraps
 * whatever the inner adapter returns as a known identity. Only an EOFException, where the input
 * ends before a value, becomes an unknown identity. Writing emits JSON null for a null or unknown
 * identity and hands a known identity's value to the inner adapter.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.EOFException;
import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

import tuple.Identities;
import tuple.Identity;
import tuple.KnownIdentity;
import tuple.UnknownIdentity;

/**
 * @heading: OptionJsonAdapter
 * @description: Option Json Adapter to handle Known and Unknown types of JSON data
 *
 */
public final class OptionJsonAdapter<T> extends JsonAdapter<Identity<? extends T>> {
    private final JsonAdapter<T> valueAdapter;


    public OptionJsonAdapter(JsonAdapter<T> ofAdapter) {
        this.valueAdapter = ofAdapter;
    }

    @Override
    public Identity<T> fromJson(JsonReader reader) throws IOException {
        Identity<T> identity;
        try {
            // A JSON null goes to the inner adapter, so it becomes known with a null value or an
            // error, depending on that adapter; it never becomes unknown.
            identity = Identities.known(this.valueAdapter.fromJson(reader));
        } catch (EOFException exception) {
            identity = Identity.Companion.unknown();
        }

        return identity;
    }

    @Override
    public void toJson(JsonWriter writer, Identity<? extends T> value) throws IOException {
        if (value != null) {
            Object object = null;
            if (value instanceof UnknownIdentity) {
                object = writer.nullValue();
            } else if (value instanceof KnownIdentity) {

                T t = (T) ((KnownIdentity) value).getValue();
                this.valueAdapter.toJson(writer, t);
                object = Unit.INSTANCE;
            } else throw new NoWhenBranchMatchedException();

            if(object != null) {
                return;
            }

        }

        writer.nullValue();
    }
}
