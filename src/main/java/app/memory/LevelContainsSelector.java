/*
 * Tests a pair of a trim level and a list of levels and answers true when the list contains that
 * level. For example, (15, [10, 15]) gives true and (5, [10, 15]) gives false.
 */
package app.memory;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class LevelContainsSelector
extends Lambda<Boolean>
implements Function1<Pair<Integer, ? extends List<Integer>>, Boolean> {
    public static final LevelContainsSelector INSTANCE = new LevelContainsSelector();

    LevelContainsSelector() {
        super(1);
    }

    @Override
    public final Boolean invoke(Pair<Integer, ? extends List<Integer>> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        Integer level = pair.component1();
        return pair.component2().contains(level);
    }
}
