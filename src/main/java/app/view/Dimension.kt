/*
 * Models one side of a size as either a positive pixel count or Undefined. Px compares by value,
 * so Px(10) equals any other Px(10).
 */
package app.view

sealed class Dimension {

  class Px(val px: Int) : Dimension() {

    init {
      require(px > 0) { "px must be > 0." }
    }

    override fun equals(other: Any?): Boolean {
      return if (this === other) true
      else other is Px && px == other.px
    }

    override fun hashCode(): Int = px
    override fun toString(): String = px.toString()
  }

  object Undefined : Dimension() {
    override fun toString(): String = "Dimension.Undefined"
  }
}
