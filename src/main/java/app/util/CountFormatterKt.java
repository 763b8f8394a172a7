/*
 * Formats counts below 1000, negatives included, as plain digits. Larger counts are shown in
 * thousands with at most one decimal and a K suffix, so 1500 gives 1.5K in a locale that uses a
 * dot.
 */
package app.util;

import java.text.DecimalFormat;

public final class CountFormatterKt {
    public static final String formatCount(long count) {
        String formatted;
        if (count < 1000L) {
            formatted = Long.toString(count, kotlin.text.CharsKt.checkRadix(10));
        } else {
            formatted = new DecimalFormat(".#K").format((double) count / (double) 1000);
        }

        return formatted;
    }
}
