package app.data;

import dm.l_2;

import sl.q_2;

// Selects the first component of a pair.
final class PairFirstSelector extends em.t_2 implements l_2 {
    public static final PairFirstSelector INSTANCE = new PairFirstSelector();

    PairFirstSelector() {
        super(1);
    }

    public final String invoke(q_2<String, Integer> it) {
        em.s_2.i(it, "it");
        return it.c();
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point. An argument that is not a q_2 fails with ClassCastException.
        return invoke((q_2) o);
    }
}
