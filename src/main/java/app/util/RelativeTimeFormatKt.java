package app.util;

import android.content.Context;

import com.pb.editorial.R;

import java.text.DateFormat;
import java.util.Date;

import org.ocpsoft.prettytime.units.Minute;

public final class RelativeTimeFormatKt {
    public static final String formatRelativeTime(fo.c_2 prettyTime, Context context, DateFormat dateFormatter, Date date) {
        String result;
        // Dates a day or more in the past are shown in full.
        if ((new Date().getTime() - date.getTime()) / (long) 1000 >= (long) 86400) {
            result = dateFormatter.format(date);
            return result;
        } else {
            fo.a_2 duration = prettyTime.b(date);
            // When duration.b() is true, the full date is shown instead of a relative one.
            if (duration.b()) {
                result = dateFormatter.format(date);
                return result;
            } else if (duration.a() instanceof Minute) {
                // c() is negated, so a value of -5 displays as 5.
                result = context.getString(R.string.min_before, Long.toString(-duration.c(), kotlin.text.CharsKt.checkRadix(10)));
                return result;
            } else {
                result = context.getString(R.string.hr_before, Long.toString(-duration.c(), kotlin.text.CharsKt.checkRadix(10)));
                return result;
            }
        }
    }
}
