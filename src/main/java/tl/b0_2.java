/*
 * L reverses the given list in place with Collections.reverse, after rejecting a null list.
 */
package tl;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

class b0_2 extends a0_2 {
    public b0_2() {
    }

    public static final <T> void L(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Collections.reverse(list);
    }
}
