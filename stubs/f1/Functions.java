// Adapter: invokes composable lambdas by their JVM arity (Kotlin's function-type casts read a ComposableLambda as a Function2).
package f1;

import kotlin.jvm.functions.Function4;

public final class Functions {
    private Functions() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object invoke3(Object function, Object p1, Object p2, Object p3) {
        return ((kotlin.jvm.functions.Function3) function).invoke(p1, p2, p3);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object invoke4(Object function, Object p1, Object p2, Object p3, Object p4) {
        return ((Function4) function).invoke(p1, p2, p3, p4);
    }
}
