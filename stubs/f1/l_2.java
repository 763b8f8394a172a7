// Adapter: R8's minified name for androidx.compose.runtime.Composer (a_2 = Composer.Companion).
package f1;

public class l_2 extends Composer {
    l_2(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public static final class a_2 {
        /** getEmpty */
        public Object a() {
            return androidx.compose.runtime.Composer.Companion.getEmpty();
        }
    }
}
