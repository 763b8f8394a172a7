/*
 * Maps a map entry to its key. QueryStateKt applies the shared INSTANCE to turn the filtered
 * QueryState entries into a list of key strings. A null entry fails checkNotNullParameter, and the
 * untyped invoke casts to Map.Entry.
 */
package app.querystate;

import com.welredor.android.engine.model.QueryState;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EntryKeySelector extends Lambda implements Function1 {
    public static final EntryKeySelector INSTANCE = new EntryKeySelector();

    EntryKeySelector() {
        super(1);
    }

    public final String invoke(Map.Entry<String, ? extends QueryState> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getKey();
    }

    @Override
    public Object invoke(Object entry) {
        return invoke((Map.Entry) entry);
    }
}
