/*
 * Implements Query2 with an empty name and lookups that always return null.
 */
package app.query

import vk.Row as Query2

class EmptyQuery<P> : Query2<P> {
  override val name: String = ""

  override fun lookup(keys: List<String>): P? = null
  override fun lookupAll(keys: List<String>): P? = null
}
