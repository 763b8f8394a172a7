/*
 * Implements each overridden RandomBase method by calling the java.util.Random that getRandom()
 * returns, fetched again on every call; nextBits takes one nextInt and passes it with bitCount to
 * RandomBits.upperBits.
 */
package random;

import java.util.Random;

public abstract class AbstractRandom extends RandomBase {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        return RandomBits.upperBits(getRandom().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }
}
