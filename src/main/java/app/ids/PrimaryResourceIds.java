/*
 * Holds four int constants written as fixed numeric literals rather than read from a generated
 * class.
 */
package app.ids;

public final class PrimaryResourceIds {
    public static final int firstResourceId = 2131165347;
    public static final int secondResourceId = 2131165390;
    public static final int thirdResourceId = 2131165486;
    public static final int fourthResourceId = 2131165487;
}
