/*
 * Holds an article's site-specific block as Gson fills it: media, date, template, author,
 * taxonomy, related posts, contest and district data. Setters are private, so values come only
 * from deserialization and other code can only read them. Because the class is Serializable, every
 * non-null field value, including the nested models, must itself be Serializable when the object
 * is written with Java serialization. equals, hashCode and toString walk the same fields in the
 * same order. A field added to one of them has to be added to the others so that equal objects
 * keep equal hashes.
 */
package com.quarelix.android.talnoro.articles.responses.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * A model of the *talnoro_specific* property of an article response.
 */
class TalnoroSpecific : Serializable {

    companion object

    @SerializedName("video_source")
    var videoSource: String? = null
        private set

    /**
     * Gson turns the date_gmt value into a Date using the date format configured on the Gson
     * instance, and a string it cannot parse fails the whole deserialization.
     */
    @SerializedName("date_gmt")
    var dateGmt: Date? = null
        private set

    /**
     * Primitive with a false default, so a missing open_in_app key reads as false, unlike
     * contestHasEnded, which stays null.
     */
    @SerializedName("open_in_app")
    var isOpenInApp: Boolean = false
        private set

    @SerializedName("custom_post_template")
    var customPostTemplate: String? = null
        private set

    @SerializedName("source")
    var source: DisplayLink? = null
        private set

    @SerializedName("gallery")
    var gallery: ArrayList<CaptionLink>? = null
        private set

    @SerializedName("related_post")
    var relatedPosts: ArrayList<ArticleSummary>? = null
        private set

    @SerializedName("thumbnail")
    var thumbnail: String? = null
        private set

    @SerializedName("author")
    var author: Author? = null
        private set

    @SerializedName("categories")
    var categories: ArrayList<Category>? = null
        private set

    @SerializedName("style")
    var style: String? = null
        private set

    @SerializedName("tags")
    var tags: ArrayList<ArticleTag>? = null
        private set

    @SerializedName("pops")
    var pops: Count? = null
        private set

    /**
     * Elements are typed Any, so Gson builds them as its generic JSON shapes (maps, lists,
     * strings, doubles, booleans) rather than as model classes.
     */
    @SerializedName("ad_targeting")
    var adTargeting: ArrayList<Any>? = null
        private set

    @SerializedName("isMimelix")
    var isMimeLix: Boolean = false
        private set

    @SerializedName("teaser_content")
    var teaserContent: RenderedContent? = null
        private set

    /**
     * The part of a members-only article shown to readers who may not open it.
     */
    @SerializedName("preview_content")
    var previewContent: RenderedContent? = null
        private set

    @SerializedName("contest_url")
    var contestUrl: String? = null
        private set

    /**
     * Nullable Boolean gives three states: true, false, or null when the key is missing or null.
     */
    @SerializedName("contest_has_ended")
    var contestHasEnded: Boolean? = null
        private set

    @SerializedName("district")
    var district: ArrayList<District>? = null
        private set

    /**
     * True only for an exact, case-sensitive match with "single.php". A null template gives false.
     */
    val isSingleTemplate: Boolean
        get() = "single.php" == this.customPostTemplate

    /**
     * Compares field by field and returns false at the first difference. Lists compare element by
     * element through their equals, and the nested models compare through whatever equals they
     * define.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is TalnoroSpecific) {
            return false
        }
        if (videoSource != obj.videoSource) {
            return false
        }
        if (dateGmt != obj.dateGmt) {
            return false
        }
        if (isOpenInApp != obj.isOpenInApp) {
            return false
        }
        if (customPostTemplate != obj.customPostTemplate) {
            return false
        }
        if (source != obj.source) {
            return false
        }
        if (gallery != obj.gallery) {
            return false
        }
        if (relatedPosts != obj.relatedPosts) {
            return false
        }
        if (thumbnail != obj.thumbnail) {
            return false
        }
        if (author != obj.author) {
            return false
        }
        if (categories != obj.categories) {
            return false
        }
        if (style != obj.style) {
            return false
        }
        if (tags != obj.tags) {
            return false
        }
        if (pops != obj.pops) {
            return false
        }
        if (adTargeting != obj.adTargeting) {
            return false
        }
        if (isMimeLix != obj.isMimeLix) {
            return false
        }
        if (teaserContent != obj.teaserContent) {
            return false
        }
        if (contestUrl != obj.contestUrl) {
            return false
        }
        if (contestHasEnded != obj.contestHasEnded) {
            return false
        }
        return if (district != obj.district) {
            false
        } else true
    }

    /**
     * Builds the usual 31-based hash over the same fields as equals, with null counting as 0 and
     * booleans as 1 or 0, and Int overflow wraps silently. Example: if every field is null or
     * false except contestHasEnded = true, the contestHasEnded step gives 1231 (the hash of true)
     * and the district step gives 31 * 1231 = 38161.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + if (videoSource != null) videoSource!!.hashCode() else 0
        result = 31 * result + if (dateGmt != null) dateGmt!!.hashCode() else 0
        result = 31 * result + if (isOpenInApp) 1 else 0
        result = 31 * result + if (customPostTemplate != null) customPostTemplate!!.hashCode() else 0
        result = 31 * result + if (source != null) source!!.hashCode() else 0
        result = 31 * result + if (gallery != null) gallery!!.hashCode() else 0
        result = 31 * result + if (relatedPosts != null) relatedPosts!!.hashCode() else 0
        result = 31 * result + if (thumbnail != null) thumbnail!!.hashCode() else 0
        result = 31 * result + if (author != null) author!!.hashCode() else 0
        result = 31 * result + if (categories != null) categories!!.hashCode() else 0
        result = 31 * result + if (style != null) style!!.hashCode() else 0
        result = 31 * result + if (tags != null) tags!!.hashCode() else 0
        result = 31 * result + if (pops != null) pops!!.hashCode() else 0
        result = 31 * result + if (adTargeting != null) adTargeting!!.hashCode() else 0
        result = 31 * result + if (isMimeLix) 1 else 0
        result = 31 * result + if (teaserContent != null) teaserContent!!.hashCode() else 0
        result = 31 * result + if (contestUrl != null) contestUrl!!.hashCode() else 0
        result = 31 * result + if (contestHasEnded != null) contestHasEnded!!.hashCode() else 0
        result = 31 * result + if (district != null) district!!.hashCode() else 0
        return result
    }

    /**
     * Labels videoSource as videoEmbeddedSource and dateGmt as date, so log output does not match
     * the property names for those two fields.
     */
    override fun toString(): String {
        return ("TalnoroSpecific(videoEmbeddedSource=" + this.videoSource + ", date=" + dateGmt
                + ", isOpenInApp=" + isOpenInApp + ", customPostTemplate=" + customPostTemplate + ", source=" + source + ", gallery=" + gallery + ", relatedPosts=" + relatedPosts + ", thumbnail=" + thumbnail + ", author=" + author + ", categories=" + categories + ", style=" + style + ", tags=" + tags + ", pops=" + pops + ", adTargeting=" + adTargeting + ", isMimeLix=" + isMimeLix + ", teaserContent=" + teaserContent + ", contestUrl=" + contestUrl + ", contestHasEnded=" + contestHasEnded + ", district=" + district + ")")
    }
}
