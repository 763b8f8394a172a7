// Adapter: R8's minified name for com.google.android.gms.common.internal.Preconditions (l = checkNotNull, b = checkArgument).
package ac;

import com.google.android.gms.common.internal.Preconditions;

public final class q_2 {
    private q_2() {
    }

    public static <T> T l(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static void b(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }
}
