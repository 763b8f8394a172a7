/*
 * Holds the three string keys that FeedTypeDeserializer compares to decide which concrete type a
 * feed item becomes.
 */
package feed

import java.io.Serializable

abstract class FeedType : Serializable {
  companion object {
    private val productsKey = "products"
    private val cityGuideKey = "city-guide"
    private val articlesKey = "articles"

    fun getArticles(): String {
      return articlesKey
    }

    fun getCityGuide(): String {
      return cityGuideKey
    }

    fun getProducts(): String {
      return productsKey
    }
  }
}
