// Adapter: the decompiled code's name for kotlin.jvm.internal.Lambda.
package em;

public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    protected Lambda(int arity) {
        super(arity);
    }
}
