/*
 * An immutable record of a success flag, a purgeExistingItems flag and an optional error message,
 * with equality, hashing and text built from all three fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class SaveProductUpdateResult {
    private final boolean success;
    private final boolean purgeExistingItems;
    private final String errorMessage;

    public SaveProductUpdateResult(boolean success, boolean purgeExistingItems, String errorMessage) {
        this.success = success;
        this.purgeExistingItems = purgeExistingItems;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveProductUpdateResult)) {
            return false;
        } else {
            SaveProductUpdateResult that = (SaveProductUpdateResult) other;
            // The flags are compared first, and the message check is null-safe, so two null
            // messages count as equal.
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
        // Each flag adds 0 or 1 before multiplying by 31; for example, false, true and a null
        // message give 0, then (0 + 1) * 31 = 31, then 31 + 0 = 31.
        int result = (this.success ? 1 : 0) * 31;
        result = (result + (this.purgeExistingItems ? 1 : 0)) * 31;
        String message = this.errorMessage;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "SaveProductUpdateResult(success=" + this.success + ", purgeExistingItems=" + this.purgeExistingItems + ", errorMessage=" + this.errorMessage + ")";
    }
}
