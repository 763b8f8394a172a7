/*
 * Converts a ClmSegmentationRequest to and from a JSON object with the keys "userId" and
 * "userCohorts". The constructor gets a String adapter and a List<Integer> adapter from Moshi
 * once, and fromJson and toJson reuse them for every value. fromJson accepts the keys in any order
 * and requires both to have been seen before it builds the request. toJson writes both keys in a
 * fixed order.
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

public final class ClmSegmentationRequestJsonAdapter extends JsonAdapter<ClmSegmentationRequest> {
    private final JsonAdapter<List<Integer>> listOfIntAdapter;
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public ClmSegmentationRequestJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indexes selectName returns: 0 for userId and 1 for
        // userCohorts.
        final JsonReader.Options names = JsonReader.Options.of("userId", "userCohorts");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"userId\", \"userCohorts\")");
        this.options = names;
        // Requested with an empty qualifier set, so no annotation-specific adapter is chosen.
        final JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "userId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"userId\")");
        this.stringAdapter = adapter;
        final JsonAdapter listAdapter = moshi.adapter(Types.newParameterizedType(List.class, Integer.class), SetsKt.emptySet(), "userCohorts");
        Intrinsics.checkNotNullExpressionValue(listAdapter, "moshi.adapter(Types.newP\u2026mptySet(), \"userCohorts\")");
        this.listOfIntAdapter = listAdapter;
    }

    @Override
    public ClmSegmentationRequest fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String userId = null;
        List userCohorts = null;
        while (reader.hasNext()) {
            final int index = reader.selectName(this.options);
            // An unknown key gives -1, and its name and whole value are both skipped. For example,
            // {"userId":"u1","x":{"a":1},"userCohorts":[3,7]} yields userId u1 with cohorts [3,
            // 7].
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            }
            else if (index != 0) {
                if (index != 1) {
                    continue;
                }
                final List cohortsValue = this.listOfIntAdapter.fromJson(reader);
                // An explicit JSON null throws at once and names the key. An absent key is caught
                // only after the object ends.
                if (cohortsValue == null) {
                    final JsonDataException nullUserCohorts = Util.unexpectedNull("userCohorts", "userCohorts", reader);
                    Intrinsics.checkNotNullExpressionValue(nullUserCohorts, "unexpectedNull(\"userCoho\u2026\", \"userCohorts\", reader)");
                    throw nullUserCohorts;
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                userCohorts = cohortsValue;
            }
            else {
                final String userIdValue = this.stringAdapter.fromJson(reader);
                if (userIdValue == null) {
                    final JsonDataException nullUserId = Util.unexpectedNull("userId", "userId", reader);
                    Intrinsics.checkNotNullExpressionValue(nullUserId, "unexpectedNull(\"userId\",\u2026        \"userId\", reader)");
                    throw nullUserId;
                }
                userId = userIdValue;
            }
        }
        reader.endObject();
        // The keys are checked in declaration order, so when both are missing the error names
        // userId.
        if (userId == null) {
            final JsonDataException missingUserId = Util.missingProperty("userId", "userId", reader);
            Intrinsics.checkNotNullExpressionValue(missingUserId, "missingProperty(\"userId\", \"userId\", reader)");
            throw missingUserId;
        }
        if (userCohorts == null) {
            final JsonDataException missingUserCohorts = Util.missingProperty("userCohorts", "userCohorts", reader);
            Intrinsics.checkNotNullExpressionValue(missingUserCohorts, "missingProperty(\"userCoh\u2026rts\",\n            reader)");
            throw missingUserCohorts;
        }
        // The raw list is cast unchecked; its element type comes from listOfIntAdapter.
        return new ClmSegmentationRequest(userId, (List<Integer>)userCohorts);
    }

    @Override
    public void toJson(final JsonWriter writer, final ClmSegmentationRequest clmSegmentationRequest) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writes userId first and then userCohorts, whatever order they were read in.
        if (clmSegmentationRequest != null) {
            writer.beginObject();
            writer.name("userId");
            this.stringAdapter.toJson(writer, clmSegmentationRequest.getUserId());
            writer.name("userCohorts");
            this.listOfIntAdapter.toJson(writer, clmSegmentationRequest.getUserCohorts());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 44 is only the builder's starting capacity; the result is
        // "GeneratedJsonAdapter(ClmSegmentationRequest)".
        return new StringBuilder(44).append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')').toString();
    }
}
