// Adapter: R8's minified name for kotlin.text.StringsKt (i = trimMargin$default, F = replace$default).
package mm;

public final class n_2 {
    private n_2() {
    }

    public static String i(String text, String marginPrefix, int mask, Object unused) {
        return kotlin.text.StringsKt.trimMargin(text, (mask & 1) != 0 || marginPrefix == null ? "|" : marginPrefix);
    }

    /** replace$default: bit 4 of the mask leaves ignoreCase at false */
    public static String F(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith(prefix, ignoreCase) with its $default mask */
    public static boolean O(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** equals(other, ignoreCase) with its $default mask; null equals only null */
    public static boolean w(String text, String other, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.equals(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
