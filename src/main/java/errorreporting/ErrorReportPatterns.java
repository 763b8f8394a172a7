package errorreporting;

import mm.j_2;
import mm.l_2;

public final class ErrorReportPatterns {
    /**
     * DOT_MATCHES_ALL lets the trailing .* run across line breaks after the comment.
     */
    private static final j_2 bodyPattern = new j_2("/\\*\\! (.*?) \\*/.*", l_2.DOT_MATCHES_ALL);

    public static final j_2 getBodyPattern() {
        return bodyPattern;
    }
}
