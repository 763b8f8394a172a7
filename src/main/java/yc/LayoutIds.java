/*
 * Holds three fixed int constants named as layouts.
 */
package yc;

public final class LayoutIds {

    public static final int layoutPrimary = 2131361794;

    public static final int layoutSecondary = 2131361825;

    public static final int layoutTertiary = 2131361837;
}
