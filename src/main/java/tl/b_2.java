/*
 * Base for iterators whose subclass computes elements on demand. hasNext calls a() when no element
 * is buffered, and a() must call c(value) to buffer one or b() to end the sequence. next hands out
 * the buffered value and resets the state, so the following hasNext computes another.
 */
package tl;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class b_2<T> implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
    private T y;

    private z0_2 x = z0_2.NotReady;

    // Marks the state as failed until the subclass supplies a value or finishes.
    private final boolean d() {
        this.x = z0_2.Failed;

        this.a();
        return this.x == z0_2.Ready;
    }

    protected abstract void a();

    protected final void c(T value) {
        this.y = value;
        this.x = z0_2.Ready;
    }

    protected final void b() {
        this.x = z0_2.Done;
    }

    @Override
    public boolean hasNext() {
        boolean notFailed = this.x != z0_2.Failed;
        // If a() returned without calling c or b, or threw, the state stays Failed and every later
        // hasNext throws IllegalArgumentException.
        if (!notFailed) {
            String message = "Failed requirement.".toString();
            throw new IllegalArgumentException(message);
        } else {
            z0_2 state = this.x;
            switch (state) {
                case Ready:
                    return true;
                case Done:
                    return false;
                default:
                    return this.d();
            }
        }
    }

    @Override
    public T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Resetting to NotReady makes the next hasNext call a() again; without it, the same
            // value would be returned forever.
            this.x = z0_2.NotReady;
            T value = this.y;
            return value;
        }
    }

    @Override
    public void remove() {
        // Elements can only be read, so removal always throws.
        String message = "Operation is not supported for read-only collection";
        throw new UnsupportedOperationException(message);
    }
}
