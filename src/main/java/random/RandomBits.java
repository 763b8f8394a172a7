package random;

final class RandomBits {
    private RandomBits() {
    }

    /** The bitCount highest bits of value, as a non-negative number (0 for a count of 0). */
    static int upperBits(int value, int bitCount) {
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
