package app.util;

import android.content.Context;

import com.pb.editorial.R;

import java.text.DateFormat;
import java.util.Date;

import org.ocpsoft.prettytime.units.Minute;

public final class RelativeTimeFormatKt {
    public static final String formatRelativeTime(org.ocpsoft.prettytime.PrettyTime prettyTime, Context context, DateFormat dateFormatter, Date date) {
        String result;
        // Dates a day or more in the past are shown in full.
        if ((new Date().getTime() - date.getTime()) / (long) 1000 >= (long) 86400) {
            result = dateFormatter.format(date);
            return result;
        } else {
            org.ocpsoft.prettytime.Duration duration = prettyTime.approximateDuration(date);
            // When duration.isInFuture() is true, the full date is shown instead of a relative one.
            if (duration.isInFuture()) {
                result = dateFormatter.format(date);
                return result;
            } else if (duration.getUnit() instanceof Minute) {
                // getQuantity() is negated, so a value of -5 displays as 5.
                result = context.getString(R.string.min_before, Long.toString(-duration.getQuantity(), kotlin.text.CharsKt.checkRadix(10)));
                return result;
            } else {
                result = context.getString(R.string.hr_before, Long.toString(-duration.getQuantity(), kotlin.text.CharsKt.checkRadix(10)));
                return result;
            }
        }
    }
}
