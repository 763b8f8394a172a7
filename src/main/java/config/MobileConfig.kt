package config

import app.config.MimeLixConfig
import app.mobileconfig.LanguageOption
import com.google.gson.annotations.SerializedName
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.quarelix.android.talnoro.articles.responses.models.Category
import com.quarelix.android.talnoro.articles.responses.models.Post
import com.quarelix.android.talnoro.articles.responses.models.TagLink
import com.zensatix.sdk.api.model.hbeditorial.PrivacyAlert
import java.io.Serializable

/**
 * The app's mobile config: feed endpoints by name ("latest", "popular"), home categories,
 * featured posts and banners, hashtag links, per-region and per-language switches and the feed
 * layout numbers.
 */
class MobileConfig : Serializable {

    @SerializedName("endpoints")
    val endpoints: HashMap<String, ArticleTag> = HashMap()

    @SerializedName("categories")
    val categories: ArrayList<Category> = ArrayList()

    @SerializedName("featured_posts")
    val featuredPosts: ArrayList<Post>? = null

    @SerializedName("feature_banners")
    val featureBanners: ArrayList<Post> = ArrayList()

    @SerializedName("tag_links")
    val tagLinks: List<TagLink>? = null

    @SerializedName("region_settings")
    val regionSettings: List<RegionSetting>? = null

    @SerializedName("language_options")
    val languageOptions: List<LanguageOption>? = null

    @SerializedName("website_url")
    val websiteUrl: String = ""

    /**
     * Seconds between refreshes of the home feed.
     */
    @SerializedName("refresh_interval")
    val refreshInterval: Int = 0

    @SerializedName("usage_terms")
    val usageTerms: PrivacyAlert = PrivacyAlert()

    @SerializedName("group_size")
    val groupSize: Int = 0

    @SerializedName("widget_interval")
    val widgetInterval: Int = 0

    @SerializedName("mimelix_config")
    val mimeLixConfig: MimeLixConfig? = null

    /**
     * Per-language entries; the article screen reads whether its language is restricted.
     */
    /**
     * Markup put in the head of every article page (styles, fonts).
     */
    @SerializedName("html_header")
    val htmlHeader: String? = null

    @SerializedName("items")
    val items: List<MobileConfigEntry>? = null
}
