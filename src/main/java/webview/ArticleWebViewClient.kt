/*
 * Intercepts link taps inside a WebView and routes each URL by the type LinkHelper.parseDeepLink
 * gives it. Category and tag links open in a Custom Tab, article links are looked up by slug
 * through talnoroApiClient and opened in ArticleActivity, and invalid links show an error dialog.
 * Anything else is left for the WebView to load itself. Both shouldOverrideUrlLoading overloads
 * share this routing, and lookup failures are logged to Crashlytics and reported with a dialog.
 */
package webview

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import app.talnoro.api.TalnoroApiClient
import app.util.AnalyticsTracker
import app.util.LinkHelper
import util.logToCrashlytics
import com.quarelix.android.talnoro.articles.responses.models.PostList
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import dialog.DialogBuilder
import link.UrlType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleWebViewClient(val context: Context): WebViewClient(){
    companion object{
        private const val TAG = "TalnoroWebViewClient"
    }
    /**
     * Optional tracker; while null, openExternalLink skips share tracking.
     */
    private var listener: AnalyticsTracker? = null
    /**
     * Must be assigned before an article link is handled, since fetchArticleBySlug reads it and an
     * unset lateinit throws.
     */
    lateinit var talnoroApiClient: TalnoroApiClient
    protected val crashlytics = Firebase.crashlytics


    /**
     * Reports the URL, then launches it in a Custom Tab; any Throwable from parsing or launching
     * is logged and recorded instead of propagating to the WebView.
     */
    protected fun openExternalLink(url: String){
        try {
            listener?.trackShareUrl(url)
            CustomTabsIntent
                .Builder()
                .build()
                .launchUrl(context, Uri.parse(url))
        } catch(t: Throwable){
            crashlytics.logToCrashlytics(Log.ERROR, TAG, "failed to open external link")
            crashlytics.recordException(t)
        }
    }

    /**
     * Returning true tells the WebView the app has handled the link, so it will not load the URL
     * itself; false lets it navigate normally.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val data = LinkHelper.parseDeepLink(url)
        return when(data.linkType){
            // let discards the helper's result so that each handled branch yields true.
            UrlType.Category, UrlType.Tag ->
                openExternalLink(url).let{ true }
            UrlType.Article ->
                fetchArticleBySlug(data.keyword).let{ true }
            UrlType.Invalid -> {
                DialogBuilder.create(context).show(context.getString(R.string.invalid_url))
                true
            }
            else -> false
        }
    }

    /**
     * Overload that takes the raw URL string instead of a request; it routes exactly like the
     * request-based version.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView, url: String
    ): Boolean {
        val data = LinkHelper.parseDeepLink(url)
        return when(data.linkType){
            UrlType.Category, UrlType.Tag ->
                openExternalLink(url).let{ true }
            UrlType.Article ->
                fetchArticleBySlug(data.keyword).let{ true }
            UrlType.Invalid -> {
                DialogBuilder.create(context).show(context.getString(R.string.invalid_url))
                true
            }
            else -> false
        }
    }

    /**
     * Hands the slug to the API client together with a Callback; the article opens, or an error
     * dialog appears, only when that callback runs.
     */
    protected fun fetchArticleBySlug(slug: String) = talnoroApiClient.fetchPostsBySlug(
        slug, 1, object : Callback<PostList> {
            override fun onResponse(
                call: Call<PostList>?,
                response: Response<PostList>?
            ) {
                // Only a successful HTTP status counts as success; a null response falls through
                // to the error branch.
                if(response?.isSuccessful==true) {
                    // A null or empty body is treated as not found; otherwise only the first post
                    // is passed to ArticleActivity under its article key.
                    response.body()
                        ?.takeIf { it.isNotEmpty() }
                        ?.also{
                            val model = it.first()
                            val intent = Intent(context, ArticleActivity::class.java)
                            intent.putExtra(ArticleActivity.getArticleKey(), model)
                            context.startActivity(intent)
                        }
                        ?: run {
                            crashlytics.logToCrashlytics(Log.WARN, TAG, "cannot find article with slug=$slug")
                            DialogBuilder.create(context).show(context.getString(R.string.failed_to_load_article))
                        }
                } else {
                    // Logs the error body, if present, before recording an exception that carries
                    // the slug and the response code, which is null when there is no response.
                    response?.errorBody()
                        ?.run{ crashlytics.logToCrashlytics(Log.ERROR, TAG, "errorBody=${string()}") }
                    crashlytics.recordException(
                        RuntimeException("failed to retrieve posts with slug=${slug}; responseCode=${response?.code()}".toString())
                    )
                    DialogBuilder.create(context).show(context.getString(R.string.failed_to_load_article))
                }
            }

            // Network or conversion failure: logs the slug, records the throwable when one is
            // given, and shows the same load-failure dialog.
            override fun onFailure(call: Call<PostList>?, t: Throwable?) {
                crashlytics.logToCrashlytics(Log.ERROR, TAG, "failed to retrieve posts with slug=${slug}")
                t?.let { crashlytics.recordException(it) }
                DialogBuilder.create(context).show(context.getString(R.string.failed_to_load_article))
            }
        })
}
