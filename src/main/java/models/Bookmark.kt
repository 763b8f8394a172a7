package models

import app.product.Item

/**
 * An article bookmark in the shared AppState list, keyed by the article's id.
 */
class Bookmark(val articleId: Long) : Item(articleId)
