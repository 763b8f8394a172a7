/*
 * Checks formatRelativeTime and formatCount. Recent publish dates get a short relative label from
 * PrettyTime, an older date falls back to the given date format, and counts of a thousand or more
 * are shortened.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatTest {

    @Test
    public void feedLabelsForPublishDatesAndCounts() {
        Context context = RuntimeEnvironment.getApplication();
        DateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        org.ocpsoft.prettytime.PrettyTime prettyTime = new org.ocpsoft.prettytime.PrettyTime();
        // Each offset goes a little past a whole unit from this clock reading: 5 min 10 s and 3 h
        // 1 min.
        long now = System.currentTimeMillis();

        assertEquals("5 min ago", RelativeTimeFormatKt.formatRelativeTime(prettyTime, context, full, new Date(now - 5 * 60_000L - 10_000L)));
        assertEquals("3 hr ago", RelativeTimeFormatKt.formatRelativeTime(prettyTime, context, full, new Date(now - 3 * 3_600_000L - 60_000L)));
        Date twoDaysAgo = new Date(now - 2 * 86_400_000L);
        // At two days the label is the full date in yyyy-MM-dd instead of a relative phrase.
        assertEquals(full.format(twoDaysAgo), RelativeTimeFormatKt.formatRelativeTime(prettyTime, context, full, twoDaysAgo));
        // 1500 becomes 1.5K; swapping the comma lets the check pass where the default locale
        // writes a decimal comma, while 999 stays as plain digits.
        assertEquals("1.5K", CountFormatterKt.formatCount(1500L).replace(',', '.'));
        assertEquals("999", CountFormatterKt.formatCount(999L));
    }
}
