/*
 * Holds four fixed int constants named as icon drawables and nothing else.
 */
package yc;

public final class DrawableIds {

    public static final int iconPrimary = 2130837532;

    public static final int iconQuaternary = 2130837535;

    public static final int iconSecondary = 2130837533;

    public static final int iconTertiary = 2130837534;
}
