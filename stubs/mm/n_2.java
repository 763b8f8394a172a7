// Adapter: R8's minified name for kotlin.text.StringsKt (only the members called here); hands on to it.
package mm;

public final class n_2 {
    private n_2() {
    }

    /** trim */
    public static CharSequence V0(CharSequence value) {
        return kotlin.text.StringsKt.trim(value);
    }
}
