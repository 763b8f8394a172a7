/*
 * Holds a widget's named item list with its URL, starting position and refresh count, which
 * defaults to zero.
 */
package analytics.events

data class WidgetEmitData (
    val listName : String,
    val url : String,
    val list: List<String>,
    val startingPosition : Int,
    val widgetType: ItemType,
    val refreshCount: Int = 0
)
