// Adapter: R8's minified name for kotlin.Unit, for its fully qualified uses (a = INSTANCE).
package sl;

public final class g0_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private g0_2() {
    }
}
