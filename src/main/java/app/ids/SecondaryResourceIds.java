/*
 * Holds two int constants given as fixed numeric literals.
 */
package app.ids;

public final class SecondaryResourceIds {
    public static final int firstSecondaryResourceId = 2131886422;
    public static final int secondSecondaryResourceId = 2131886684;
}
