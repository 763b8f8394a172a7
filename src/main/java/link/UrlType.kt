package link

/**
 * What LinkHelper.parseDeepLink found a URL to be: not a URL, a page off the site, or a site
 * category, tag or article.
 */
enum class UrlType {
    Invalid,
    External,
    Category,
    Tag,
    Article,
}
