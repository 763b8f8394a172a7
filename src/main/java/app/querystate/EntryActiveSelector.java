/*
 * Predicate over map entries that returns the entry value's a() result. QueryStateKt applies the
 * shared INSTANCE as the first filter when collecting synced keys. A null entry fails
 * checkNotNullParameter, and the untyped invoke casts its argument to Map.Entry.
 */
package app.querystate;

import com.welredor.android.engine.model.QueryState;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EntryActiveSelector extends Lambda implements Function1 {
    public static final EntryActiveSelector INSTANCE = new EntryActiveSelector();

    EntryActiveSelector() {
        super(1);
    }

    public final Boolean invoke(Map.Entry<String, ? extends QueryState> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getValue().a();
    }

    @Override
    public Object invoke(Object entry) {
        return invoke((Map.Entry) entry);
    }
}
