package app.product

/**
 * An entry of AppState's item list, found by its id.
 */
open class Item(val id: Long = 0L)
