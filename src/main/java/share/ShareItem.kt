package share

/**
 * An article to share: its id, title and link, posted on AppEvents.shareItem and put into the
 * share sheet's text.
 */
open class ShareItem(val id: Long, val title: String?, val link: String?)
