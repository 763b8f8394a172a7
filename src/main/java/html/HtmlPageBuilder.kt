package html

/**
 * Builds the page an article's WebView shows: the header markup (styles, fonts) in the head, the
 * article markup in the body.
 */
class HtmlPageBuilder {
    private var header: String = ""
    private var body: String = ""

    fun setHeader(header: String): HtmlPageBuilder {
        this.header = header
        return this
    }

    fun setBody(body: String): HtmlPageBuilder {
        this.body = body
        return this
    }

    fun build(): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            header + "</head><body>" + body + "</body></html>"
}
