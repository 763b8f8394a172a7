// Adapter: the decompiled code's name for kotlin.jvm.internal.Intrinsics (real and R8-minified members); hands on to it.
package em;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** checkNotNullParameter */
    public static void i(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void h(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** areEqual */
    public static boolean d(Object first, Object second) {
        return areEqual(first, second);
    }

    /** throwUninitializedPropertyAccessException */
    public static void z(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** checkNotNull */
    public static void f(Object value) {
        checkNotNull(value);
    }
}
