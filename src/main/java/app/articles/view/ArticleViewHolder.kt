/*
 * Binds one article response to a recycled list row: Glide loads a circle-cropped thumbnail,
 * category, pop count, author and relative date come from talnoroSpecific, and the title is
 * rendered from HTML. Clicks on the row, bookmark and share button go to caller-supplied
 * callbacks, and category colouring is left to setCateLabelColor. Every view is reassigned on each
 * bind, and labels are blanked when data is absent, so a reused row keeps nothing from its
 * previous article.
 */
package app.articles.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.util.CountFormatterKt.formatCount
import app.util.RelativeTimeFormatKt.formatRelativeTime
import app.util.HtmlKt.htmlToSpanned
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.bumptech.glide.Glide
import com.pb.editorial.R
import org.ocpsoft.prettytime.PrettyTime
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each holder owns its formatters; dateFormat is built on first use and PrettyTime is reused
 * across binds.
 */
class ArticleViewHolder(view: View): RecyclerView.ViewHolder(view){
    /**
     * Locale.US keeps the month abbreviation independent of the device locale.
     */
    private val dateFormat by lazy { SimpleDateFormat("MMM dd, yyyy", Locale.US) }
    private val dateFormatter = PrettyTime()

    fun bind(
        article: TalnoroArticleResponse,
        showBookmark: Boolean,
        onItemClickListener: () -> Unit,
        onBookmarkClickListener: () -> Unit,
        onShareClickListener: () -> Unit,
        setCateLabelColor: (TextView, String, String) -> Unit,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        hasMargins: Boolean = false
    ) {
        val context = itemView.context
        // Views are looked up again on every bind rather than cached in fields.
        val articleImage = itemView.findViewById<ImageView>(R.id.articleImageView)
        val categoryLabel = itemView.findViewById<TextView>(R.id.categoryLabel)
        val titleLabel = itemView.findViewById<TextView>(R.id.titleLabel)
        val popScoreLabel = itemView.findViewById<TextView>(R.id.popScoreLabel)
        val storyAuthorLabel = itemView.findViewById<TextView>(R.id.storyAuthorLabel)
        val storyPublishDateLabel = itemView.findViewById<TextView>(R.id.storyPublishDateLabel)
        val bookmarkButton = itemView.findViewById<ImageView>(R.id.bookmarkButton)
        val shareButton = itemView.findViewById<ImageView>(R.id.shareButton)
        val mimeLixArticleIcon = itemView.findViewById<ImageView>(R.id.mimeLixArticleIcon)

        itemView.setOnClickListener {
            onItemClickListener.invoke()
        }

        // Edge items of a horizontal list get wider outer spacing
        if (hasMargins) {
            // marginEnd is reset first so a recycled row that was last does not keep its 24dp end
            // margin. For example, the first row gets 24dp start and 0 end, a middle row gets 16/0
            // and the last row gets 16/24. isFirst wins when both flags are true.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.marginEnd = 0
            when {
                isFirst -> layoutParams.marginStart = 24.dpToPx()
                isLast -> {
                    layoutParams.marginStart = 16.dpToPx()
                    layoutParams.marginEnd = 24.dpToPx()
                }
                else -> layoutParams.marginStart = 16.dpToPx()
            }
            // Assigning the params back makes the new margins take effect.
            itemView.layoutParams = layoutParams
        }

        // Inside run, thumbnail, categories, pops, author and dateGmt resolve against
        // talnoroSpecific.
        article.talnoroSpecific?.run {
            Glide.with(context)
                .load(thumbnail)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_article_placeholder_land)
                .into(articleImage)

            // Only the first category is shown; with no categories the label is cleared.
            if (!categories.isNullOrEmpty()) {
                val category = categories!!.first()
                categoryLabel.text = htmlToSpanned(category.name)
                setCateLabelColor.invoke(categoryLabel, category.name, category.color)
            } else {
                categoryLabel.text = ""
            }

            // A null pops gives an empty label, so no stale count survives recycling.
            popScoreLabel.text = pops?.let {
                context.getString(R.string.pops, formatCount(it.count))
            } ?: ""

            // The spanned author name is passed as a format argument to the by string; with no
            // author the label is blanked.
            storyAuthorLabel.text = author?.let {
                val authorName = htmlToSpanned(it.name)
                context.getString(R.string.by, authorName)
            } ?: ""

            context?.let {
                storyPublishDateLabel.text = formatRelativeTime(
                    dateFormatter,
                    it,
                    dateFormat,
                    dateGmt
                )
            }
        }

        // The run block was skipped here, so the pending load and old image are cleared and every
        // label is blanked.
        if (article.talnoroSpecific == null) {
            Glide.with(context).clear(articleImage)
            categoryLabel.text = ""
            popScoreLabel.text = ""
            storyAuthorLabel.text = ""
            storyPublishDateLabel.text = ""
        }

        // The title is set whether or not talnoroSpecific exists.
        titleLabel.text = htmlToSpanned(article.title.rendered)

        // Any isActive value other than true selects the unsaved icon.
        bookmarkButton.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                when (article.isActive) {
                    true -> R.drawable.ic_bookmark_saved
                    else -> R.drawable.ic_bookmark
                }
            )
        )

        // The tint follows the same isActive choice: black when saved, form_remark otherwise.
        bookmarkButton.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                when(article.isActive){
                    true -> R.color.black
                    else -> R.color.form_remark
                }
            )
        )

        bookmarkButton.setOnClickListener {
            onBookmarkClickListener.invoke()
        }
        // GONE removes the bookmark from layout entirely rather than leaving empty space.
        bookmarkButton.visibility = if(showBookmark) View.VISIBLE else View.GONE

        // A missing talnoroSpecific counts as not Bee Club, so the icon is hidden.
        mimeLixArticleIcon.visibility = if(article.talnoroSpecific?.isMimeLix == true) View.VISIBLE else View.GONE

        // The share button has no visibility toggle, so it stays as the layout defines it.
        shareButton.setOnClickListener {
            onShareClickListener.invoke()
        }
    }
}
