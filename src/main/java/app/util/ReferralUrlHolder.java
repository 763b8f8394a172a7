/*
 * Process-wide holder of a single referral URL, starting empty, which is read and updated through
 * INSTANCE.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class ReferralUrlHolder {
    public static final ReferralUrlHolder INSTANCE = new ReferralUrlHolder();
    private static String referralUrl = "";
    private static boolean locked = false;
    private static String pendingUrl = "";
    public static final int $stable = 8;

    private ReferralUrlHolder() {
    }

    public final String getReferralUrl() {
        return referralUrl;
    }

    public final void updateReferralUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");

        AppLogger.INSTANCE.log("referralUrl updated, before " + referralUrl + "; after " + value);
        // Every call is logged, but while locked the stored value is kept; otherwise a value equal
        // to the pending URL also clears the pending one.
        if (locked) {
            return;
        }
        if (Intrinsics.areEqual(value, pendingUrl))
            pendingUrl = "";
        referralUrl = value;
    }
}
