/*
 * Function object that returns a map entry's Boolean flag, used as trueKeys' filter.
 */
package app.query

object EntryValue : (Map.Entry<String, Boolean>) -> Boolean {
  override fun invoke(p1: Map.Entry<String, Boolean>): Boolean {
    return p1.value
  }
}
