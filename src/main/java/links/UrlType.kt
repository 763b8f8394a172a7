package links

/**
 * The same link type under the package some callers import.
 */
typealias UrlType = link.UrlType
