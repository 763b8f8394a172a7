package dialog

/**
 * Wraps an article's HTML fragment (its rendered content or embedded video source) in a page that
 * fits a web view: the page language, a mobile viewport and a style that keeps images and embeds
 * within the screen width.
 */
class HtmlBuilder {

    private var language: String = ""

    private var body: String = ""

    /** The page's language, e.g. "zh-hk"; empty leaves the page without one. */
    fun withStyle(language: String): HtmlBuilder {
        this.language = language
        return this
    }

    fun withBody(body: String?): HtmlBuilder {
        this.body = body ?: ""
        return this
    }

    fun build(): String {
        val lang = if (language.isEmpty()) "" else " lang=\"$language\""
        return "<!DOCTYPE html><html$lang><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{margin:0;padding:0 16px;word-wrap:break-word;line-height:1.6;}" +
            "img,video,iframe{max-width:100%;height:auto;}</style></head>" +
            "<body>$body</body></html>"
    }
}
