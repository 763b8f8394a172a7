/*
 * Helpers over a HashSet of strings that join its text, check every entry for non-blankness, or
 * copy it to a list, each in the set's iteration order.
 */
package app.util;

import mm.n_2;

import kotlin.collections.CollectionsKt;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StringSetKt {
    public static final String joinWithCommas(HashSet<String> set) {
        String joined;
        // An empty set returns the empty string; otherwise the set's [a, b] style toString text
        // goes through n_2.F twice, first with "[" and then with "]" as the second argument.
        if (set.size() == 0) {
            joined = "";
        } else {
            String text = set.toString();
            joined = n_2.F(n_2.F(text, "[", "", false, 4, (Object) null), "]", "", false, 4, (Object) null);
        }

        return joined;
    }

    public static final boolean allNonBlank(HashSet<String> set) {
        // An empty set reports false, and the loop stops at the first blank entry; for example,
        // {"a", " "} gives false.
        if (set.size() == 0) {
            return false;
        } else {
            Iterator<String> iterator = set.iterator();

            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                String it = iterator.next();
                if (kotlin.text.StringsKt.isBlank(it)) {
                    return false;
                }
            } while(true);
        }
    }

    public static final List<String> toList(HashSet<String> set) {
        return CollectionsKt.toList(set);
    }
}
