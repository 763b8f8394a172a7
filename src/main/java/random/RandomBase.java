package random;

/**
 * The base of the random sources here: kotlin.random.Random, whose other draws are all built on
 * nextBits.
 */
public abstract class RandomBase extends kotlin.random.Random {
}
