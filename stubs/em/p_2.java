// Adapter: R8's minified name for kotlin.jvm.internal.FunctionReferenceImpl, as a plain lambda base (the reflection data is not kept).
package em;

public abstract class p_2<R> extends kotlin.jvm.internal.Lambda<R> {
    protected p_2(int arity, Class<?> owner, String name, String signature, int flags) {
        super(arity);
    }
}
