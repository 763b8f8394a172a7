package app.data;

import dm.l_2;

import kotlin.Pair;

// Selects the first component of a pair.
final class PairFirstSelector extends em.t_2 implements l_2 {
    public static final PairFirstSelector INSTANCE = new PairFirstSelector();

    PairFirstSelector() {
        super(1);
    }

    public final String invoke(Pair<String, Integer> it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it.getFirst();
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point. An argument that is not a Pair fails with ClassCastException.
        return invoke((Pair) o);
    }
}
