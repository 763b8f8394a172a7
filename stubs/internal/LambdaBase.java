// Adapter: the decompiled code's name for kotlin.jvm.internal.Lambda.
package internal;

public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
