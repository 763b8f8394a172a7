// Adapter: R8's minified name for kotlin.jvm.internal.Lambda.
package em;

public abstract class t_2<R> extends kotlin.jvm.internal.Lambda<R> {
    protected t_2(int arity) {
        super(arity);
    }
}
