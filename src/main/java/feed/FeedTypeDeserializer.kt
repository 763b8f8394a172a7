/*
 * Turns one JSON feed item into a FeedType subtype by inspecting its keys, then hands the chosen
 * class to the Gson context.
 */
package feed

import app.catalog.CardItem
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class FeedTypeDeserializer : JsonDeserializer<FeedType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FeedType? {
        val typeName: String?

        val jsonObject = json as JsonObject

        // post_type is checked for presence; type is also read for the city-guide value.
        val hasTypeKey = jsonObject.has("type")
        val hasPostTypeKey = jsonObject.has("post_type")

        // Order matters: any post_type key yields a product card even when type is also present; a
        // type equal to city-guide yields CityGuide; any other type value yields an article;
        // neither key yields null. For example, {type: news} becomes an article.
        typeName = if (hasPostTypeKey) {
            FeedType.getProducts()
        } else if ((jsonObject.get("type") as? JsonPrimitive)?.asString == FeedType.getCityGuide()) {
            FeedType.getCityGuide()
        } else if (hasTypeKey) {
            FeedType.getArticles()
        } else null

        if (typeName == FeedType.getProducts()) {
            // A null context makes every branch return null.
            return context?.deserialize(json, CardItem::class.java)
        }

        if (typeName == FeedType.getCityGuide()) {
            return context?.deserialize(json, CityGuide::class.java)
        }

        if (typeName == FeedType.getArticles()) {
            return context?.deserialize(json, TalnoroArticleResponse::class.java)
        }

        return null
    }
}
