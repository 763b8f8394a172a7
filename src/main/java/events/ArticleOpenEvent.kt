package events

import share.ShareItem

/**
 * An opened (or shared) article, posted on AppEvents as the item to share.
 */
class ArticleOpenEvent(articleId: Long, title: String?, url: String?) : ShareItem(articleId, title, url)
