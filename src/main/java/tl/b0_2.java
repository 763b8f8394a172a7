package tl;

import java.util.Collections;
import java.util.List;

import em.s_2;

class b0_2 extends a0_2 {
    public b0_2() {
    }

    /**
     * Reverses the list in place, so the caller's list changes; an unmodifiable list throws
     * UnsupportedOperationException.
     */
    public static final <T> void L(List<T> list) {
        s_2.i(list, "<this>");
        Collections.reverse(list);
    }
}
