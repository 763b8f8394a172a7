/*
 * An immutable record of a success flag, a purgeExistingItems flag and an optional error message,
 * each with a getter; equals, hashCode and toString use all three fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkUpdateResult {
    private final boolean success;
    private final boolean purgeExistingItems;
    private final String errorMessage;

    public BookmarkUpdateResult(
            boolean success, boolean purgeExistingItems, String errorMessage) {
        this.success = success;
        this.purgeExistingItems = purgeExistingItems;
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final boolean isPurgeExistingItems() {
        return this.purgeExistingItems;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookmarkUpdateResult)) {
            return false;
        } else {
            BookmarkUpdateResult that = (BookmarkUpdateResult) other;
            // The cheap boolean checks run before the null-aware message comparison, which treats
            // two null messages as equal.
            if (this.success != that.success) {
                return false;
            } else if (this.purgeExistingItems != that.purgeExistingItems) {
                return false;
            } else {
                return Intrinsics.areEqual(this.errorMessage, that.errorMessage);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each flag is folded in as 0 or 1 with a multiplier of 31 at each step; for example,
        // true, false and a null message give 1 * 31 = 31, then (31 + 0) * 31 = 961, then 961 + 0
        // = 961.
        int result = (this.success ? 1 : 0) * 31;
        result = (result + (this.purgeExistingItems ? 1 : 0)) * 31;
        String message = this.errorMessage;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        // Produces text such as BookmarkUpdateResult(success=true, purgeExistingItems=false,
        // errorMessage=null).
        return "BookmarkUpdateResult(success="
                + this.success
                + ", purgeExistingItems="
                + this.purgeExistingItems
                + ", errorMessage="
                + this.errorMessage
                + ")";
    }
}
