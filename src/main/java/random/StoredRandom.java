/*
 * Supplies AbstractRandom with the Random read from a RandomStorage on every call; if storage
 * yields null, the Intrinsics check throws instead of returning.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class StoredRandom extends AbstractRandom {
    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object obj = this.storage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
