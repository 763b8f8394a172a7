/*
 * Shows the first feature banner of a MobileConfig as a full-page cover card and handles the taps
 * on it. Callers assign mobileConfig and then call bindArticle, which stores an optional article
 * and runs bind. Most of the card comes from the banner, while the publish date and badge come
 * from the article. A bookmark tap checks login and form state, copies the session tokens into the
 * shared API client and sends an add or remove request. On success it updates the shared bookmark
 * list and the icon on the main thread, while the other taps post app events or open comments.
 */
package featured

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import models.Bookmark
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.bumptech.glide.Glide
import com.pb.editorial.R
import com.pb.editorial.articles.CommentsActivity
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import config.MobileConfig
import dialog.DialogBuilder
import form.FormType
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareItem
import org.ocpsoft.prettytime.PrettyTime as RelativeTimeFormatter
import app.util.ActionHandler
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.SocialTokenStorage
import app.util.RelativeTimeFormatKt.formatRelativeTime
import app.util.HtmlKt.htmlToPlainText
import app.util.HtmlKt.htmlToSpanned
import app.util.launchHttp

/**
 * The injected API client has its token fields overwritten on every bookmark tap, so any other
 * user of the same instance sees those tokens afterwards.
 */
class FeaturedStoryCoverPageViewHolder(itemView: View, val talnoroApiClient: TalnoroApiClient) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private val TAG = FeaturedStoryCoverPageViewHolder::class.java.simpleName
    }

    protected val appEvents = AppEvents.getInstance()
    protected val bookmarkStore = AppState.getInstance()
    /**
     * Resolved lazily from the item view's context on first use, which here is the first bookmark
     * tap.
     */
    protected val session by lazy {
        AppPreferences.getInstance(itemView.context)
    }
    private val mainPageButton = itemView.findViewById<LinearLayout>(R.id.mainPageButton)
    private val readMoreButton = itemView.findViewById<LinearLayout>(R.id.readMoreButton)
    private val commentsContainer = itemView.findViewById<ViewGroup>(R.id.commentsContainer)
    private val numCommentsLabel = itemView.findViewById<TextView>(R.id.numCommentsLabel)
    protected val bookmarkButton = itemView.findViewById<ImageView>(R.id.bookmarkButton)
    private val shareButton = itemView.findViewById<ImageView>(R.id.shareButton)
    private val coverImageView = itemView.findViewById<ImageView>(R.id.coverImageView)
    private val storyCategoryLabel = itemView.findViewById<TextView>(R.id.storyCategoryLabel)
    private val storyCategoryUnderline = itemView.findViewById<View>(R.id.storyCategoryUnderline)
    private val featuredStoryHeadlineLabel = itemView.findViewById<TextView>(R.id.featuredStoryHeadlineLabel)
    private val storyAuthorLabel = itemView.findViewById<TextView>(R.id.storyAuthorLabel)
    private val storyPublishDateLabel = itemView.findViewById<TextView>(R.id.storyPublishDateLabel)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
    private val mimeLixArticleIcon = itemView.findViewById<ImageView>(R.id.mimeLixArticleIcon)

    /**
     * Only the publish date and the badge read this; when it is null the date label keeps whatever
     * text it had and the badge is hidden.
     */
    private var article: TalnoroArticleResponse? = null

    /**
     * Must be assigned before bindArticle; while it is null, bind leaves the progress bar showing
     * and the bookmark, comments and share handlers return without doing anything.
     */
    var mobileConfig: MobileConfig? = null

    /**
     * Set by bind from whether the banner's postId is in the shared bookmark list. It picks add or
     * remove on the next tap and is flipped only after a successful response.
     */
    var isBookmarked = false
        private set

    init {
        mainPageButton.setOnClickListener { onMainPageButtonTapped() }
        // The cover image and the read-more button share one handler, so both post a dismissal
        // event.
        coverImageView.setOnClickListener {
            onCoverPageImageTapped()
        }
        readMoreButton.setOnClickListener {
            onCoverPageImageTapped()
        }
        commentsContainer.setOnClickListener {
            onCommentsButtonTapped()
        }
        bookmarkButton.setOnClickListener {
            onBookmarkButtonTapped()
        }
        shareButton.setOnClickListener {
            onShareButtonTapped()
        }
    }

    /**
     * Fills every view from the first banner; it is called through bindArticle so that the article
     * used for the date and badge is current.
     */
    protected fun bind() {
        val mobileConfig = this.mobileConfig
        if (mobileConfig == null) {
            Log.e(TAG, "mobileConfig is null")
            // Make sure the progress bar is visible
            progressBar.visibility = View.VISIBLE
            return
        } else {
            progressBar.visibility = View.GONE
        }

        // With no banners the spinner is already hidden and the views keep their previous content.
        if (mobileConfig.featureBanners.size < 1) {
            Log.w(TAG, "missing feature banner; skip updating")
            return
        }

        val feature = mobileConfig.featureBanners.first()

        // Both formatters are handed to formatRelativeTime together with the article's GMT date
        // string.
        val formatter = RelativeTimeFormatter()
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
        // TextUtils.isEmpty treats null as empty, so a missing or blank portrait URL falls back to
        // the landscape banner image.
        val guideImageUrl = if (TextUtils.isEmpty(feature.portraitImage)) {
            Log.w(TAG, "portraitImage for feature banner is empty, fall back to banner image")
            feature.image
        } else {
            feature.portraitImage
        }

        Glide.with(itemView)
                .load(guideImageUrl)
                .apply(RequestOptions().centerCrop())
                .into(coverImageView)

        feature.category?.let { category ->
            category.displayMode?.let { displayName ->
                storyCategoryLabel.text = htmlToSpanned(displayName)
            }

            // The colour is accepted with or without a leading hash: "ff0000" is parsed as
            // "#ff0000". Color.parseColor throws on unknown input, so the catch leaves the
            // underline's previous background in place.
            category.color?.let { sliderColor ->
                try {
                    if (sliderColor.startsWith("#")) {
                        storyCategoryUnderline.background = ColorDrawable(Color.parseColor(sliderColor))
                    } else {
                        storyCategoryUnderline.background = ColorDrawable(Color.parseColor("#" + sliderColor))
                    }
                } catch (err: Exception) {
                    // If parsing fails ignore category color.
                    Log.e(TAG, "failed to parse categery color: " + sliderColor)
                }
            }
        }
        featuredStoryHeadlineLabel.text = htmlToSpanned(feature.title)
        storyAuthorLabel.text = itemView.context.getString(R.string.by, htmlToSpanned(feature.author))
        article?.talnoroSpecific?.dateGmt?.let {
            storyPublishDateLabel.text = formatRelativeTime(formatter, itemView.context, dateFormat, it)
        }

        // A bookmark matches when its id equals the banner's postId. A match shows the saved icon
        // tinted black; otherwise the outline icon is tinted white, the same pair used after a
        // successful toggle.
        val isBookmarked = bookmarkStore.items.find {
            it.id == feature.postId
        } != null
        this.isBookmarked = isBookmarked
        if (isBookmarked) {
            bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
            bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
        } else {
            bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
            bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white))
        }

        val isMimeLix = article?.talnoroSpecific?.isMimeLix == true
        mimeLixArticleIcon.visibility = if (isMimeLix) View.VISIBLE else View.GONE
    }

    /**
     * Public entry point; a null article is accepted and only blanks the article-derived parts as
     * described on the field.
     */
    fun bindArticle(article: TalnoroArticleResponse?) {
        this.article = article
        bind()
    }

    protected fun onBookmarkButtonTapped() {
        val mobileConfig = this.mobileConfig ?: return
        // Returns quietly when there is no config or no banner, so no request is built without a
        // postId.
        val feature = mobileConfig.featureBanners.firstOrNull() ?: return
        // A logged-out user is sent to LoginActivity for a result from the hosting Activity.
        // Nothing is sent, and the user has to tap again after logging in.
        if (!session.isLoggedIn()) {
            (itemView.context as? Activity)?.let {
                val intent = Intent(it, LoginActivity::class.java)
                it.startActivityForResult(intent, 256)
            }

            return
        }

        // When form filling is pending, the sign-up form opens only if addonInfo exists. Every
        // path through this branch returns, so no bookmark request is made.
        if (session.needsFormFill()) {
            if (itemView.context is Activity) {
                (itemView.context as? Activity)?.let {
                    if (bookmarkStore.addonInfo != null) {
                        val intent = Intent(it, FormActivity::class.java)
                        intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                        intent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                        intent.putExtra("EXTRA_FORM_CANCELABLE", true)
                        it.startActivityForResult(intent, 8888)
                    }
                    return
                }
            }

            return
        }

        // Tokens are copied from the session on each tap so the request carries the current login.
        talnoroApiClient.authToken = session.getFirebaseToken()
        talnoroApiClient.refreshToken = session.getJwt()

        // The page id is the decimal string of postId, for example 1234 becomes "1234".
        // isBookmarked is read when the task runs to choose between adding and removing.
        launchHttp(task = {
            val request = PageIdRequest().also { it.pageId = feature.postId.toString(10) }
            val response = if (!isBookmarked) {
                talnoroApiClient.addBookmark(request)
            } else {
                talnoroApiClient.removeBookmark(request)
            }

            CoroutineScope(Dispatchers.Main).launch {
                // CoroutineScope(Dispatchers.Main) moves this block to the main thread, because it
                // touches views and the shared bookmark list.
                if (response.isSuccessful) {
                    // remove from bookmark
                    if (isBookmarked) {
                        // Removes every entry with this postId, so duplicates are cleared as well.
                        bookmarkStore.items.removeAll {
                            feature.postId == it.id
                        }
                        bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
                        bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white))
                    } else {
                        // New bookmarks go to the front of the shared list.
                        bookmarkStore.items.add(0, Bookmark(articleId = feature.postId))
                        bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                        bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                    }
                    // Other screens are notified before the flag flips, so the next tap sends the
                    // opposite request.
                    appEvents.postBookmarkChanged(true)
                    isBookmarked = !isBookmarked
                } else if (response?.code() == 401) {
                    // A 401 logs the user out, clears stored social tokens and shows an expiry
                    // dialog. The bookmark state and icon are left unchanged.
                    AppEvents.getInstance().requestLogout()
                    val tokenStorage = SocialTokenStorage(itemView.context)
                    tokenStorage.clearAll()
                    val alertDialog = DialogBuilder.create(itemView.context)
                    alertDialog.show(itemView.context.getString(R.string.login_expired))
                } else {
                    // Any other status shows a generic failure dialog and also leaves the bookmark
                    // state unchanged.
                    val alertDialog = DialogBuilder.create(itemView.context)
                    alertDialog.show(itemView.context.getString(R.string.failed_to_update_bookmark))
                }
            }
        }, onError = { err ->
            Log.e(TAG, "failed to update bookmark status for article.id=" + feature.postId)
            val alertDialog = DialogBuilder.create(itemView.context)
            alertDialog.show(itemView.context.getString(R.string.failed_to_update_bookmark))
        })
    }

    /**
     * Opens the banner's href in a custom tab or in CommentsActivity, depending on a boolean
     * resource.
     */
    protected fun onCommentsButtonTapped() {
        val mobileConfig = this.mobileConfig ?: return
        val feature = mobileConfig.featureBanners.firstOrNull() ?: return

        val context = itemView.context
        if (context.resources.getBoolean(R.bool.use_custom_tabs_for_comment)) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(context, Uri.parse(feature.href))
        } else {
            val intent = Intent(context, CommentsActivity::class.java)
            intent.putExtra("com.talnoro.article.url", feature.href)
            context.startActivity(intent)
        }

        // Tracking runs only when the Application implements ActionHandler; the title is stripped
        // of HTML before it is recorded.
        context.applicationContext.let {
            if (it is ActionHandler) {
                it.state.trackArticleComment(feature.postId.toString(), htmlToPlainText(feature.title))
            }
        }
    }

    /**
     * Only posts an event; whatever listens to appEvents decides what dismissal means.
     */
    protected fun onCoverPageImageTapped() {
        appEvents.postDismissed(true)
    }

    protected fun onMainPageButtonTapped() {
        appEvents.postMainPageRequested(true)
    }

    /**
     * Shares the banner only when it has a URL; a null or empty URL makes the tap do nothing.
     */
    protected fun onShareButtonTapped() {
        val mobileConfig = this.mobileConfig ?: return
        if (mobileConfig.featureBanners.size < 1) return
        val feature = mobileConfig.featureBanners.first()

        val fullArticleUrl = feature.url
        if (!TextUtils.isEmpty(fullArticleUrl)) {
            // The isEmpty check above has already ruled out null, so the !! here cannot throw.
            appEvents.postShareItem(ShareItem(feature.postId, feature.title, fullArticleUrl!!))
        }
    }
}
