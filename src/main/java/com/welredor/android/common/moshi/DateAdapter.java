/*
 * Moshi turns dates into fixed-width UTC timestamp strings and back through the two annotated
 * methods, which share one pattern built by format() on each call.
 */
package com.welredor.android.common.moshi;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.ToJson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Moshi adapter for dates: ISO 8601 in UTC with milliseconds, e.g. "2024-01-31T12:00:00.000Z".
 */
public final class DateAdapter {
    public static final DateAdapter a = new DateAdapter();

    /**
     * A fresh formatter per call, because SimpleDateFormat keeps mutable state and is not safe to
     * share across threads.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @ToJson
    public String toDateString(Date date) {
        return format().format(date);
    }

    @FromJson
    public Date fromDateString(String value) {
        try {
            return format().parse(value);
        } catch (ParseException e) {
            // Unparseable text becomes Moshi's data error, with the bad value in its message.
            throw new JsonDataException("Not a date: " + value, e);
        }
    }
}
