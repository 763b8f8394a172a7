// Adapter: R8's minified name for kotlin.text.CharsKt (a = checkRadix).
package mm;

public final class a_2 {
    private a_2() {
    }

    public static int a(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
