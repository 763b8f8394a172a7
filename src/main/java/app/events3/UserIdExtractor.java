/*
 * Singleton function object, shared through INSTANCE, that maps a pair of strings to its second
 * element. The monitor uses it to take the user id from each emitted pair.
 */
package app.events3;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserIdExtractor extends Lambda<String> implements Function1<Pair<String, String>, String> {
    public static final UserIdExtractor INSTANCE = new UserIdExtractor();

    UserIdExtractor() {
        super(1);
    }

    @Override
    public final String invoke(Pair<String, String> p1) {
        Intrinsics.checkNotNullParameter(p1, "it");
        return p1.getSecond();
    }
}
