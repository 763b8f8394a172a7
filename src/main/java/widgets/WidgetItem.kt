package widgets

/**
 * Widget types of the home feed's widget breaks, as the widgets endpoint names them.
 */
object WidgetItem {
    fun productType(): String = "products"
}
