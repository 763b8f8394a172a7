/*
 * Function object that returns a String-to-Boolean map entry's key, used by trueKeys.
 */
package app.query

object EntryKey : (Map.Entry<String, Boolean>) -> String {
  override fun invoke(p1: Map.Entry<String, Boolean>): String {
    return p1.key
  }
}
