/*
 * Holds four values of independent types that never change after construction. Each can be read by
 * position, through componentN methods that Kotlin destructuring picks up, or through named
 * accessors. Equality and hash cover all four values.
 */
package tuple;

import java.util.Objects;

/**
 * Four values handed on together through the engine's pipelines.
 */
public final class EngineTuple<A, B, C, D> {
    private final A first;
    private final B second;
    private final C third;
    private final D fourth;

    public EngineTuple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }

    public C component3() {
        return third;
    }

    public D component4() {
        return fourth;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    public C third() {
        return third;
    }

    public D fourth() {
        return fourth;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and other classes. Type arguments are erased, so any two tuples
        // holding equal values are equal.
        if (!(other instanceof EngineTuple)) {
            return false;
        }
        EngineTuple<?, ?, ?, ?> that = (EngineTuple<?, ?, ?, ?>) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second)
                && Objects.equals(third, that.third) && Objects.equals(fourth, that.fourth);
    }

    @Override
    public int hashCode() {
        // Hashing the same four fields keeps this consistent with equals; a null field hashes as
        // 0.
        return Objects.hash(first, second, third, fourth);
    }
}
