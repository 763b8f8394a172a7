package config

import app.config.MimeLixConfig
import com.google.gson.annotations.SerializedName
import com.quarelix.android.talnoro.articles.responses.models.Category
import com.quarelix.android.talnoro.articles.responses.models.Post
import com.zensatix.sdk.api.model.hbeditorial.PrivacyAlert
import java.io.Serializable

/**
 * The app's mobile config: feed endpoints by name ("latest", "popular"), home categories,
 * featured posts and the feed layout numbers.
 */
class MobileConfig : Serializable {

    @SerializedName("endpoints")
    val endpoints: HashMap<String, String> = HashMap()

    @SerializedName("categories")
    val categories: ArrayList<Category> = ArrayList()

    @SerializedName("featured_posts")
    val featuredPosts: ArrayList<Post>? = null

    @SerializedName("usage_terms")
    val usageTerms: PrivacyAlert = PrivacyAlert()

    @SerializedName("group_size")
    val groupSize: Int = 0

    @SerializedName("widget_interval")
    val widgetInterval: Int = 0

    @SerializedName("mimelix_config")
    val mimeLixConfig: MimeLixConfig? = null
}
