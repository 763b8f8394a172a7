/*
 * Pairs a width and a height Dimension; UNDEFINED leaves both sides unspecified.
 */
package app.view

data class Size(val width: Dimension, val height: Dimension) {
  companion object {
    @JvmField
    val UNDEFINED = Size(
            Dimension.Undefined,
            Dimension.Undefined
    )
  }
}
