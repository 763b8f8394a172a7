/*
 * Helpers over maps of QueryState. syncedKeys keeps the entries whose value passes a() and then
 * c(), and returns their keys in map iteration order. toStateSync builds a StateSyncQueryState
 * from an EventSyncQueryState.
 */
package app.querystate;

import com.welredor.android.engine.model.QueryState;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class QueryStateKt {
    /**
     * @return the keys of the entries that pass both query state checks.
     */
    public static final List<String> syncedKeys(Map<String, ? extends QueryState> states) {
        Intrinsics.checkNotNullParameter(states, "<this>");
        // The Sequence is lazy, so toList runs both filters and the key mapping in a single pass.
        return SequencesKt.toList(SequencesKt.map(filterSyncedEntries(states), EntryKeySelector.INSTANCE));
    }

    public static final QueryState.StateSyncQueryState toStateSync(QueryState.EventSyncQueryState state) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        // take keeps at most the first 10 characters of f(). A 4-character value stays whole,
        // while a 15-character one is cut to 10.
        return new QueryState.StateSyncQueryState(StringsKt.take(state.f(), 10), state.i(), state.h(), state.e());
    }

    private static final Sequence<Map.Entry<String, QueryState>> filterSyncedEntries(Map<String, ? extends QueryState> states) {
        // Because the filters are chained, c() is called only for entries whose a() passed.
        return SequencesKt.filter(
                SequencesKt.filter(CollectionsKt.asSequence(states.entrySet()), EntryActiveSelector.INSTANCE),
                EntryFlagSelector.INSTANCE);
    }
}
