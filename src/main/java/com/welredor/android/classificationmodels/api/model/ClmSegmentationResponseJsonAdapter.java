/*
 * Converts a ClmSegmentationResponse to and from a JSON object with the list keys "cohorts", "gam"
 * and "xandrSsp". One List<String> adapter, fetched from Moshi in the constructor, serves all
 * three fields in both directions. fromJson accepts the keys in any order and skips unknown ones.
 * It builds the response only once all three lists have been read with non-null values. toJson
 * writes the three keys back in a fixed order.
 */
package com.welredor.android.classificationmodels.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;

public final class ClmSegmentationResponseJsonAdapter extends JsonAdapter<ClmSegmentationResponse> {
    /**
     * A single adapter is shared by all three fields because they have the same List<String> type.
     */
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonReader.Options options;

    public ClmSegmentationResponseJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // fromJson branches on these indexes: 0 for cohorts, 1 for gam and 2 for xandrSsp.
        final JsonReader.Options names = JsonReader.Options.of("cohorts", "gam", "xandrSsp");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"cohorts\", \"gam\", \"xandrSsp\")");
        this.options = names;
        // Built with Types.newParameterizedType so Moshi resolves List<String> instead of a raw
        // List.
        final JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "cohorts");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026tySet(),\n      \"cohorts\")");
        this.listOfStringAdapter = adapter;
    }

    @Override
    public ClmSegmentationResponse fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List cohorts = null;
        List gam = null;
        List xandrSsp = null;
        while (reader.hasNext()) {
            final int index = reader.selectName(this.options);
            // An unrecognised name returns -1 and is skipped together with its value, so extra
            // keys do not break parsing.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            }
            else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        continue;
                    }
                    final List xandrSspValue = this.listOfStringAdapter.fromJson(reader);
                    // A literal null for any of the three keys throws at once and names the key.
                    // An empty array is accepted as an empty list.
                    if (xandrSspValue == null) {
                        final JsonDataException nullXandrSsp = Util.unexpectedNull("xandrSsp", "xandrSsp", reader);
                        Intrinsics.checkNotNullExpressionValue(nullXandrSsp, "unexpectedNull(\"xandrSsp\", \"xandrSsp\", reader)");
                        throw nullXandrSsp;
                    }
                    // Duplicate keys overwrite, so the last value read is kept.
                    xandrSsp = xandrSspValue;
                }
                else {
                    final List gamValue = this.listOfStringAdapter.fromJson(reader);
                    if (gamValue == null) {
                        final JsonDataException nullGam = Util.unexpectedNull("gam", "gam", reader);
                        Intrinsics.checkNotNullExpressionValue(nullGam, "unexpectedNull(\"gam\", \"gam\",\n            reader)");
                        throw nullGam;
                    }
                    gam = gamValue;
                }
            }
            else {
                final List cohortsValue = this.listOfStringAdapter.fromJson(reader);
                if (cohortsValue == null) {
                    final JsonDataException nullCohorts = Util.unexpectedNull("cohorts", "cohorts", reader);
                    Intrinsics.checkNotNullExpressionValue(nullCohorts, "unexpectedNull(\"cohorts\"\u2026       \"cohorts\", reader)");
                    throw nullCohorts;
                }
                cohorts = cohortsValue;
            }
        }
        reader.endObject();
        // Missing keys are checked in the order cohorts, gam, xandrSsp, and only the first missing
        // one is reported. For example, {"cohorts":[],"gam":["a"]} passes the first two checks and
        // throws missingProperty for xandrSsp.
        if (cohorts == null) {
            final JsonDataException missingCohorts = Util.missingProperty("cohorts", "cohorts", reader);
            Intrinsics.checkNotNullExpressionValue(missingCohorts, "missingProperty(\"cohorts\", \"cohorts\", reader)");
            throw missingCohorts;
        }
        if (gam == null) {
            final JsonDataException missingGam = Util.missingProperty("gam", "gam", reader);
            Intrinsics.checkNotNullExpressionValue(missingGam, "missingProperty(\"gam\", \"gam\", reader)");
            throw missingGam;
        }
        // This point is reached only when all three lists were seen, so the unchecked casts hand
        // non-null lists to the constructor.
        if (xandrSsp != null) {
            return new ClmSegmentationResponse((List<String>)cohorts, (List<String>)gam, (List<String>)xandrSsp);
        }
        final JsonDataException missingXandrSsp = Util.missingProperty("xandrSsp", "xandrSsp", reader);
        Intrinsics.checkNotNullExpressionValue(missingXandrSsp, "missingProperty(\"xandrSsp\", \"xandrSsp\", reader)");
        throw missingXandrSsp;
    }

    @Override
    public void toJson(final JsonWriter writer, final ClmSegmentationResponse clmSegmentationResponse) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writes cohorts, gam and xandrSsp in that order, whatever the input order was. A null
        // response is not written and throws instead.
        if (clmSegmentationResponse != null) {
            writer.beginObject();
            writer.name("cohorts");
            this.listOfStringAdapter.toJson(writer, clmSegmentationResponse.getCohorts());
            writer.name("gam");
            this.listOfStringAdapter.toJson(writer, clmSegmentationResponse.getGam());
            writer.name("xandrSsp");
            this.listOfStringAdapter.toJson(writer, clmSegmentationResponse.getXandrSsp());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 45 is only the starting capacity; the text is
        // "GeneratedJsonAdapter(ClmSegmentationResponse)".
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("ClmSegmentationResponse").append(')').toString();
    }
}
