/*
 * Supplies a date formatter for "MMM dd, yyyy" text in the US locale.
 */
package com.pb.editorial.articles

import java.text.SimpleDateFormat
import java.util.Locale

internal object DateFormatProvider : Function0<SimpleDateFormat> {

    /**
     * Each call builds a new instance, so callers never share one mutable formatter.
     */
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("MMM dd, yyyy", Locale.US)
    }
}
