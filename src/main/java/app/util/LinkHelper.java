/*
 * Rewrites and classifies links for the site. App-scheme links become site https links, wp-json
 * links become api paths, and parseDeepLink turns a URL into a type and a slug. To do that,
 * parseDeepLink validates the URL and strips the scheme, query, fragment and trailing slashes. It
 * then decides the type by the host and the first path segment.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import com.pb.editorial.R;

import kotlin.jvm.internal.Intrinsics;

import link.UrlType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;
import mm.StringsKt;

import kotlin.collections.CollectionsKt;

public final class LinkHelper {

    /**
     * Normalize app scheme to https. No parsing or validation.
     */
    public static final String normalizeSchemeUrl(String url, Activity activity) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        String schema = activity.getResources().getString(R.string.schema_talnoro);
        Intrinsics.checkNotNullExpressionValue(schema, "activity.resources.getSt…g(R.string.schema_talnoro)");
        String localSchema = schema + "://";
        String shortSchema = schema + ":/";
        if (StringsKt.startsWith$default(url, localSchema, false, 2, null)) {
            return StringsKt.replace$default(url, localSchema, "https://news.example/", false, 4, null);
        }
        return StringsKt.startsWith$default(url, shortSchema, false, 2, null) ? StringsKt.replace$default(url, shortSchema, "https://news.example/", false, 4, null) : url;
    }
    public static final String toApiUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        if (StringsKt.startsWith$default(url, "https://news.example/wp-json/", false, 2, null)) {
            return StringsKt.replace$default(url, "https://news.example/wp-json/", "https://news.example/api/wp/v2/", false, 4, null);
        } else {
            return url;
        }
    }

    public static final LinkDetectionResult parseDeepLink(String url) {
        Intrinsics.checkNotNullParameter(url, "<this>");

        Pattern p = Pattern.compile("https?:\\/\\/[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        Matcher matcher = p.matcher(url);
        // matches() requires the whole string to fit the pattern, not just a substring, so any
        // text around a link makes it Invalid.
        if (!matcher.matches())
            return new LinkDetectionResult(UrlType.Invalid, "");

        String regex = "https?://";
        // For example, a link to the host with path /category/world/?x=1 becomes
        // host/category/world.
        String processedUrl = kotlin.text.StringsKt.trimEnd(new Regex(regex).replace(url, "").replaceAll("[?#].*$", ""), '/');
        android.util.Log.d("LinkHelper", "processed url=" + processedUrl);

        List<String> pathSegments = StringsKt.split$default(processedUrl, new String[]{"/"}, false, 0, 6, (Object)null);
        if (pathSegments.isEmpty())
            return new LinkDetectionResult(UrlType.Invalid, "");

        // Links to another host, or to an accepted host with fewer than two path segments after
        // it, are External.
        if ((!Intrinsics.areEqual(pathSegments.get(0), "news.example") && !Intrinsics.areEqual(pathSegments.get(0), "news-cn.example")) || pathSegments.size() < 2) {
            android.util.Log.d("LinkHelper", "pathSegments[0]=" + pathSegments.get(0));
            return new LinkDetectionResult(UrlType.External, "");
        } else if (pathSegments.size() < 3) {
            return new LinkDetectionResult(UrlType.External, "");
        } else if (pathSegments.get(1).equals("category")) {
            String slug = pathSegments.get(2);
            return new LinkDetectionResult(UrlType.Category, slug);
        } else if (pathSegments.get(1).equals("tag")) {
            String tag = pathSegments.get(2);
            return new LinkDetectionResult(UrlType.Tag, tag);
        } else {
            // Any other path gives an Article whose slug is the last segment, so
            // host/section/my-story gives my-story.
            String slug = (String) CollectionsKt.last(pathSegments);
            return new LinkDetectionResult(UrlType.Article, slug);
        }
    }
}
