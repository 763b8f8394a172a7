// Adapter: R8's minified name for kotlin.jvm.internal.Ref.ObjectRef (x = element): a holder a lambda can write through.
package em;

public final class j0_2<T> {
    public T x;
}
