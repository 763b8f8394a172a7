package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * @heading: IntegralDoubleAdapter
 * @description: this class writes Double values that hold whole numbers as Long;
 * all other values are handled by the delegate adapter.
 *
 */

public final class IntegralDoubleAdapter extends JsonAdapter<Object> {

    private final JsonAdapter<Object> delegate;

    IntegralDoubleAdapter(JsonAdapter<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Reading is left entirely to the delegate; only writing changes.
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (value instanceof Double) {
            double value2 = ((Number) ((Double) value)).doubleValue();
            // Whole doubles become longs: 3.0 is written as 3 and 3.5 stays 3.5. NaN and
            // infinities fail the test and stay doubles. Whole values beyond long range also stay
            // doubles, so 1e19 is written as a double.
            if (!(value2 % 1 != 0) && value2 >= Long.MIN_VALUE && value2 < Long.MAX_VALUE) {
                writer.value((long) ((Number) ((Double) value)).doubleValue());
                return;
            }
            writer.value(((Number) ((Double) value)).doubleValue());
        } else {
            delegate.toJson(writer, value);
        }
    }
}
