@file:JvmName("TextUtilsKt")

package app

import app.util.HtmlKt

/**
 * A category name as labels show it: its HTML entities decoded ("Food &amp; Drink" gives
 * "Food & Drink") and outer blanks trimmed.
 */
fun formatCategoryName(name: String): String = HtmlKt.htmlToPlainText(name).trim()
