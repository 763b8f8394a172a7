package html

import app.util.HtmlKt

/** The text of an HTML fragment without its tags and entities (see app.util.HtmlKt). */
fun String.htmlToPlainText(): String = HtmlKt.htmlToPlainText(this)
