package errorreporting;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class ErrorReportPatterns {
    /**
     * DOT_MATCHES_ALL lets the trailing .* run across line breaks after the comment.
     */
    private static final Regex bodyPattern = new Regex("/\\*\\! (.*?) \\*/.*", RegexOption.DOT_MATCHES_ALL);

    public static final Regex getBodyPattern() {
        return bodyPattern;
    }
}
