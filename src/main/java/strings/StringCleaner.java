package strings;

/**
 * Cleans the pieces of a split cookie header ("a=b; c=d").
 */
public final class StringCleaner {
    private StringCleaner() {
    }

    /**
     * Drops the whitespace that surrounds a piece after splitting on ';'.
     */
    public static String clean(String value) {
        return value.trim();
    }
}
