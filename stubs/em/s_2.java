// Adapter: R8's minified name for kotlin.jvm.internal.Intrinsics; hands on to it.
package em;

public final class s_2 {
    private s_2() {
    }

    /** checkNotNullParameter */
    public static void i(Object value, String name) {
        Intrinsics.i(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void h(Object value, String expression) {
        Intrinsics.h(value, expression);
    }

    /** areEqual */
    public static boolean d(Object first, Object second) {
        return Intrinsics.d(first, second);
    }

    /** throwUninitializedPropertyAccessException */
    public static void z(String propertyName) {
        Intrinsics.z(propertyName);
    }

    /** checkNotNull */
    public static void f(Object value) {
        Intrinsics.f(value);
    }
}
