/*
 * Holds four arrays given to the constructor and returns the same references from its getters.
 * Nothing is copied or checked, so a change made to an array through either side is visible
 * through the other.
 */
package app.query;

public final class LookupTables {
    private final char[][] chars;
    private final int[][] tables;
    private final int[] offsets;
    private final boolean[] flags;


    public LookupTables(char[][] chars, int[][] tables, int[] offsets, boolean[] flags) {
        this.chars = chars;
        this.tables = tables;
        this.offsets = offsets;
        this.flags = flags;
    }

    public final char[][] getChars() {
        return this.chars;
    }

    public final int[] getOffsets() {
        return this.offsets;
    }

    public final int[][] getTables() {
        return this.tables;
    }

    public final boolean[] getFlags() {
        return this.flags;
    }
}
