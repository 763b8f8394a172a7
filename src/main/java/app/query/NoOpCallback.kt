/*
 * Callback taking three strings that ignores them all; applyDelta installs it on the StateHolder.
 */
package app.query

object NoOpCallback : (String, String, String) -> Unit {
  fun ignore(ignored: String, value: String, cause: String) {
    // Do nothing.
  }

  override fun invoke(
    p1: String,
    p2: String,
    p3: String
  ): Unit = ignore(p1, p2, p3)
}
