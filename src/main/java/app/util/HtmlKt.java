/*
 * Converts HTML strings to plain text or to a Spanned, using the flag-taking fromHtml overload
 * from API 24 and the single-argument one below that.
 */
package app.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlKt {
    /**
     * The plain text is the Spanned result's toString, so markup is dropped and only the text
     * remains.
     */
    public static final String htmlToPlainText(String withNullcheck) {
        String text;
        if (Build.VERSION.SDK_INT < 24) {
            text = Html.fromHtml(withNullcheck).toString();
            return text;
        } else {
            text = Html.fromHtml(withNullcheck, 63).toString();
            return text;
        }
    }

    public static final Spanned htmlToSpanned(String withNullcheck) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT < 24) {
            spanned = Html.fromHtml(withNullcheck);
            return spanned;
        } else {
            spanned = Html.fromHtml(withNullcheck, 63);
            return spanned;
        }
    }
}
