package random;

import java.util.Random;

/** One java.util.Random per thread, made on first use. */
final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
