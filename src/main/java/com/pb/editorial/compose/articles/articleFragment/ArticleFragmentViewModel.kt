/*
 * Backs an article screen. It loads one article by id, URL or an existing response, and holds the
 * result in Compose state that the UI reads. One-off actions go out as LiveData events: share
 * text, share chooser, contest URL, snackbar and navigation. Bookmark toggles and contest links
 * first check the login state, and when the user is logged out they start a login activity through
 * a registered launcher. The host must call setLoadRequest and setReferralUrl before loadData,
 * because the referral URL is read when the response is tracked. It must also register the
 * instance as a lifecycle observer, or the analytics collector and the logout disposal never run.
 */
package com.pb.editorial.compose.articles.articleFragment

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.ScreenViewParams
import analytics.events.WidgetEmitData
import analytics.events.ArticleAnalyticsKt.dispatchEvent
import analytics.events.ArticleAnalyticsKt.viewArticle
import app.analytics.AnalyticsManager
import app.intents.ArticleIntentContract
import app.intents.SignUpFormContract
import app.welredor.WelredorPageTrackerParam
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.SocialTokenStorage
import app.util.ArticleEventsKt.buildArticleEvents
import app.util.HtmlKt.htmlToPlainText
import app.util.HtmlKt.htmlToSpanned
import app.util.launchHttp
import app.util.CrashlyticsLogKt.logToCrashlytics
import app.viewmodel2.BaseViewModel
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.articles.responses.models.ArticleSummary
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pb.editorial.R
import com.pb.editorial.mimelix.MimeLixLoginFragment
import com.pb.editorial.receivers.ShareIntentReceiver
import models.Bookmark as BookmarkEntry
import config.MobileConfig
import config.MobileConfigEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import retrofit2.Response

/**
 * Acts both as a ViewModel and as a lifecycle observer. Both activity result launchers are
 * registered in init under fixed keys, so they exist as soon as the object is built.
 */
open class ArticleFragmentViewModel(
    val context: Context,
    private val userConfigHelper: AppPreferences,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val talnoroApiClient: TalnoroApiClient,
    val gaHelper: AnalyticsTracker,
    val cacheManager: AppState,
    private val activityResultRegistry: ActivityResultRegistry,
    private val talnoroAction: AppEvents,
    private val loggingManager: AnalyticsManager,
    val loggingManagerHelper: WelredorTracker
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * The Article variant still triggers a fresh fetch by its id, so the response passed in is not
     * shown directly.
     */
    sealed class LoadRequest {
        data class Id(val value: Int) : LoadRequest()
        data class Url(val value: String) : LoadRequest()
        data class Article(val value: TalnoroArticleResponse) : LoadRequest()
    }

    /**
     * Collected in onResume and forwarded to analytics. Because it is created with no replay or
     * buffer, any event emitted while no collector is running is dropped.
     */
    var eventFlow = MutableSharedFlow<WidgetEmitData>()
        private set
    /**
     * Kept so that loadData can be called with no argument, for example to reload the same
     * article.
     */
    private var request: LoadRequest? = null
    /**
     * Holds the body of the last successful response, which can be null if that response had no
     * body.
     */
    var lastArticle: TalnoroArticleResponse? = null
        private set
    /**
     * Set synchronously for URL requests and replaced by the article link on success. It is only
     * read by the debug log in trackArticleView.
     */
    private var articleUrl: String = ""
    /**
     * Passed as the referrer in the page tracking parameters, so it must be set before the
     * response arrives.
     */
    private var referralUrl: String = ""

    private val bookmarkLauncher: ActivityResultLauncher<Long>
    private val formLauncher: ActivityResultLauncher<Pair<Boolean, Boolean>>

    /**
     * Starts as null, because lastArticle is still null when this initializer runs.
     */
    var article by mutableStateOf(lastArticle)
    var isRefreshing by mutableStateOf(false)
        private set
    /**
     * Starts true and is cleared by handleArticleResponse in both branches. loadData does not set
     * it back to true.
     */
    var isLoading by mutableStateOf(true)
    var hasError by mutableStateOf(false)
    /**
     * Starts true and is cleared after an article response or after a bookmark add or remove call
     * returns.
     */
    var bookmarkLoading by mutableStateOf(true)
    var bookmarked by mutableStateOf(false)

    private val user: MobileConfig? = AppState.getInstance().mobileConfig
    /**
     * When no language is stored this becomes an empty string, which then matches only a config
     * entry whose language is also empty.
     */
    private val language: String = userConfigHelper.getLanguage() ?: ""
    private val currentEntry: MobileConfigEntry? =
        user?.items?.find { language == it.language }

    val shareTextEvent = MutableLiveData<String>()
    val shareIntentEvent = MutableLiveData<Intent>()
    val contestUrlEvent = MutableLiveData<String>()
    val snackbarEvent = MutableLiveData<String>()
    /**
     * Read once from the language entry when the object is built. It is separate from
     * computeRestricted, which reads the login state each time it is called.
     */
    var restricted by mutableStateOf(currentEntry?.restricted ?: false)
        private set
    var failureEvent = MutableLiveData<Pair<Int, ArticleSummary>>()
        private set
    var hashTagEvent = MutableLiveData<ArticleTag>()
        private set
    var navigationEvent = MutableLiveData<Fragment>()
        private set
    private val logoutObserver: Disposable


    init {
        // Each logout emission re-checks the bookmark flag against the cache. The emitted value
        // itself is not used. The observer is disposed when the view is destroyed.
        logoutObserver = talnoroAction.logoutRequested
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Boolean>() {
                override fun onNext(isLoginInitiated: Boolean) {
                    bookmarked = checkBookmarked()
                }

                override fun onError(t: Throwable) {
                    AppLogger.error("failed to process login result", t)
                }

                override fun onComplete() {}
            })


        // On LOGIN_SUCCESS the new tokens are copied into the API client before the bookmark and
        // sync events are posted. Other results are only logged, and a null result is ignored.
        bookmarkLauncher = activityResultRegistry.register(
            "loginActivityResult",
            ArticleIntentContract()
        ) { result: ArticleIntentContract.Result.LoginResult? ->
            when (result) {
                ArticleIntentContract.Result.LoginResult.FINISHED_WITHOUT_RESULT_CODE -> AppLogger.warning("LoginActivity finished without result code")
                ArticleIntentContract.Result.LoginResult.FINISHED_WITHOUT_LOGIN_RESULT -> AppLogger.warning("LoginActivity finished without login result")
                ArticleIntentContract.Result.LoginResult.LOGIN_FAILED -> AppLogger.warning("LoginActivity failed")
                ArticleIntentContract.Result.LoginResult.LOGIN_SUCCESS -> {
                    syncCredentials()
                    setLoginState(true)
                }

                null -> {}
            }

        }

        // The callback is empty, so the form result has no effect here.
        formLauncher = activityResultRegistry.register(
            "formActivityResult",
            SignUpFormContract()
        ) { }
    }

    fun setLoadRequest(request: LoadRequest?) {
        this.request = request
    }

    fun setReferralUrl(url: String) {
        referralUrl = url
    }

    /**
     * Updates the screen state from a fetch. On failure, article keeps its previous value, and
     * reading the error body as a string consumes it.
     */
    private fun handleArticleResponse(response: Response<TalnoroArticleResponse>) {
        if (response.isSuccessful) {
            val article: TalnoroArticleResponse? = response.body()
            bookmarkLoading = false
            hasError = false
            isLoading = false

            // article must be assigned before checkBookmarked runs below, because that method
            // reads this.article.
            lastArticle = article
            this.article = article


            if (article != null) {
                // Tracking only happens when the body is non-null. A successful response with an
                // empty body still clears the loading and error flags.
                trackArticleView(article, response)
            }
            // Falls back to an empty string when the body is null.
            articleUrl = article?.link ?: ""
            bookmarked = checkBookmarked()
        } else {
            val error = response.errorBody()
            val description = error?.string() ?: "Unknown error"
            bookmarkLoading = false
            AppLogger.error("ArticleFragmentCompose", "failed to retrieve article error: $description")
            isLoading = false
            hasError = true
        }
    }

    /**
     * Sends a page-tracking event through the injected manager, wrapped in start and reset, and
     * then reports the view through the shared AnalyticsManager.INSTANCE rather than the injected
     * one.
     */
    private fun trackArticleView(article: TalnoroArticleResponse, response: Response<TalnoroArticleResponse>?) {
        Log.d("Welredor", "articleUrl: $articleUrl")
        Log.d("Welredor", "referralUrl: $referralUrl")

        val articleParams = WelredorPageTrackerParam(
            article.title.rendered ?: "",
            article.link,
            referralUrl,
            buildArticleEvents(article, "article")
        )

        // Prefers the URL that was actually requested, taken from the raw HTTP response, which can
        // differ from the article's own link. It falls back to that link when no response is
        // given.
        val metadataUrl = response?.raw()?.request?.url?.toString() ?: article.link

        val analyticsPageParams = ScreenViewParams(
            name = "article_details",
            type = "article",
            url = metadataUrl,
            title = article.title?.rendered ?: ""
        )

        loggingManager.start()
        loggingManager.logEcommerceEvent(articleParams, analyticsPageParams)
        loggingManager.reset()


        viewArticle(AnalyticsManager.INSTANCE, article)
    }

    /**
     * Copies the Firebase token into authToken and the JWT into refreshToken. It runs before each
     * bookmark call and after a successful login.
     */
    private fun syncCredentials() {
        talnoroApiClient.authToken = userConfigHelper.getFirebaseToken()
        talnoroApiClient.refreshToken = userConfigHelper.getJwt()
    }

    /**
     * Returns true when any item in the shared cache has an id equal to the current article's id.
     * With no article loaded it returns false.
     */
    fun checkBookmarked(): Boolean {
        val article = this.article ?: return false
        val id = article.id

        return cacheManager.items.any { it.id == id }

    }

    /**
     * Does nothing when the user is logged out. Otherwise it passes the flag on to both the
     * bookmark-changed and sync-requested events.
     */
    protected fun setLoginState(isLoginInitiated: Boolean) {
        if (!userConfigHelper.isLoggedIn()) return

        talnoroAction.postBookmarkChanged(isLoginInitiated)
        talnoroAction.postSyncRequested(isLoginInitiated)
    }

    /**
     * The default argument is read at call time, so calling loadData() reuses the stored request.
     * A null request does nothing. Each call starts an independent coroutine whose result goes
     * through handleArticleResponse.
     */
    fun loadData(request: LoadRequest? = this.request) {
        when (request) {
            is LoadRequest.Id -> {
                logToCrashlytics(
                    firebaseCrashlytics,
                    Log.DEBUG,
                    "ArticleFragmentCompose",
                    "loading article with id=${request.value}"
                )

                viewModelScope.launch {
                    val response = talnoroApiClient.getPostWithId(request.value.toString())
                    handleArticleResponse(response)
                }
            }

            is LoadRequest.Article -> {

                viewModelScope.launch {
                    val response = talnoroApiClient.getPostWithId(request.value.id.toString())
                    handleArticleResponse(response)
                }
            }

            is LoadRequest.Url -> {
                logToCrashlytics(
                    firebaseCrashlytics,
                    Log.DEBUG,
                    "ArticleFragmentCompose",
                    "loading article with url=${request.value}"
                )

                viewModelScope.launch {
                    val response = talnoroApiClient.getPostWithUrl(request.value)
                    handleArticleResponse(response)
                }

                // This assignment runs before the launched request completes. On success,
                // handleArticleResponse replaces it with the article's link.
                articleUrl = request.value
            }

            else -> {}
        }
    }

    /**
     * Returns true only when it actually launched the login flow, which needs a non-null id and a
     * logged-out user. A null id or a logged-in user returns false, and callers then continue with
     * their own action.
     */
    fun launchBookmarkForm(id: Long?): Boolean {
        if (id == null) return false

        if (!userConfigHelper.isLoggedIn()) {
            bookmarkLauncher.launch(
                id,
                ActivityOptionsCompat.makeCustomAnimation(context, 0, 0)
            )
            return true
        }

        return false
    }

    /**
     * Reads the bookmark state once before the request and uses it to choose between add and
     * remove. The cache and the bookmarked flag are updated only after the call succeeds.
     */
    fun onBookmarkClicked() {
        val article = article ?: return
        val isBookmarked = checkBookmarked()
        val id = article.id
        AppLogger.debug("isBookmarked = " + isBookmarked)

        if (launchBookmarkForm(id)) return
        syncCredentials()

        val body = PageIdRequest().apply { setPageId(id.toString()) }

        launchHttp(
            {
                withContext(Dispatchers.Main) {
                    if (!isBookmarked) {

                        val response = talnoroApiClient.addBookmark(body)
                        if (response.isSuccessful) {
                            bookmarkLoading = false
                            // Inserting into the shared cache keeps checkBookmarked, and the
                            // logout refresh, consistent with the server.
                            cacheManager.items
                                .add(0, BookmarkEntry(articleId = article.id))
                            bookmarked = true
                            gaHelper.trackBookmark(article.id.toString(), article.title.rendered, true)

                        } else {
                            bookmarkLoading = false
                            AppLogger.error("failed to update bookmark status for article.id=" + id + "; statusCode=" + response.code())
                            // If HTTP REQUEST 401 the session has expired
                            if (response.code() == 401) {

                                AppEvents.getInstance().postLogoutReason()
                                SocialTokenStorage(context).clearAll()
                                bookmarkLauncher.launch(
                                    id,
                                    ActivityOptionsCompat.makeCustomAnimation(context, 0, 0)
                                )
                            } else {
                                bookmarkLoading = false
                                snackbarEvent.postValue(context.getString(R.string.failed_to_update_bookmark))
                            }

                        }

                    } else {
                        val response = talnoroApiClient.removeBookmark(body)
                        if (response.isSuccessful) {
                            bookmarkLoading = false
                            // Removes every cached entry with this id, so duplicates are cleared
                            // as well.
                            cacheManager.items.removeAll { bookmark -> id == bookmark.id }
                            bookmarked = false
                            gaHelper.trackBookmark(
                                article.id.toString(),
                                article.title.rendered,
                                bookmarked
                            )
                        } else {
                            bookmarkLoading = false
                            AppLogger.error("failed to update bookmark status for article.id=" + id + "; statusCode=" + response.code())
                            // If HTTP REQUEST 401 the session has expired
                            if (response.code() == 401) {

                                AppEvents.getInstance().postLogoutReason()
                                SocialTokenStorage(context).clearAll()
                                bookmarkLauncher.launch(
                                    id,
                                    ActivityOptionsCompat.makeCustomAnimation(context, 0, 0)
                                )
                            } else {
                                bookmarkLoading = false
                                snackbarEvent.postValue(context.getString(R.string.failed_to_update_bookmark))
                            }
                        }
                    }
                }
            },
            { throwable: Throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    // Runs when launchHttp reports a throwable. It logs to Crashlytics, records
                    // the exception and shows the generic failure snackbar on the main dispatcher.
                    logToCrashlytics(
                        firebaseCrashlytics,
                        Log.ERROR,
                        "ArticleFragmentCompose",
                        "failed to update bookmark status for article.id=" + id
                    )
                    firebaseCrashlytics.recordException(throwable)
                    snackbarEvent.postValue(context.getString(R.string.failed_to_update_bookmark))
                }
            }
        )
    }

    /**
     * Returns early when there is no article or the article has no link. Otherwise it records a
     * share with the title converted to plain text and emits the link on shareTextEvent. setValue
     * requires the main thread.
     */
    fun onReadArticleClicked() {
        val url = article?.link ?: return
        val article = article

        if (article != null) {
            val articleId = article.id.toString()
            val title = article.title.rendered
            gaHelper.trackArticleShare(articleId, htmlToPlainText(title))
        }

        shareTextEvent.setValue(url)
    }

    /**
     * Guards onResume so that repeated resumes do not start a second collector.
     */
    private var eventJob: Job? = null

    /**
     * After disposal, logout emissions no longer refresh the bookmarked flag.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        logoutObserver.dispose()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (eventJob?.isActive == true) return

        // Bound to the owner's lifecycleScope, so collection stops when that owner is destroyed.
        // The next onResume then starts a new collector.
        eventJob = owner.lifecycleScope.launch {
            eventFlow.collect { event  ->
                dispatchEvent(AnalyticsManager.INSTANCE, event)
            }
        }
    }

    /**
     * A logged-out user is sent to login instead, and the contest URL is emitted only when
     * launchBookmarkForm returns false.
     */
    fun openContest(contestUrl: String) {
        val article = article ?: return
        val launched = launchBookmarkForm(article.id)
        if (launched) return

        contestUrlEvent.setValue(contestUrl)
    }



    fun openMimeLixPage() {
        // Posts a fresh login fragment built with the flag true. postValue allows this call from
        // any thread.
        navigationEvent.postValue(MimeLixLoginFragment.newInstance(true))
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text is the subject, a newline, then the link.
     * For example, title "Title" and link L give "Title" followed by L on the next line.
     */
    fun onShareButtonClicked() {
        viewModelScope.launch {
            article?.let { article ->
                val htmlTitle = article.title.rendered
                val subject = htmlTitle?.let { htmlToSpanned(it) } ?: SpannableString("")
                val message =  "$subject\n${article.link}"

                val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, message)
                    type = "text/plain"
                }

                val chooserIntent = Intent.createChooser(
                    sharingIntent,
                    context.getString(R.string.share_article_to)
                )

                val intent = Intent(context, ShareIntentReceiver::class.java).apply {
                    putExtra("com.talnoro.android.article.id", article.id.toString())
                    putExtra("com.talnoro.android.article.title", subject.toString())
                }

                // Request code 512 with FLAG_UPDATE_CURRENT means each share replaces the extras
                // of the same pending broadcast. FLAG_MUTABLE lets the system add the chosen
                // component when it fires the broadcast.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    512,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )

                chooserIntent.putExtra(Intent.EXTRA_CHOOSER_TARGETS, arrayOf(Intent.CATEGORY_DEFAULT))
                // Through this sender, ShareIntentReceiver is notified which target the user
                // picked, along with the article id and title.
                chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingIntent.intentSender)
                shareIntentEvent.postValue(chooserIntent)

                // Reports the share through trackArticleView, using the title string built from
                // the Spanned subject.
                gaHelper.trackArticleView(article.id.toString(), subject.toString())
            }
        }
    }

    /**
     * Simply the negation of computeRestricted.
     */
    fun isAccessible(): Boolean {
        return !computeRestricted()
    }

    /**
     * An article is restricted only when the user is logged out or still needs to fill the form,
     * and the article is marked MimeLix. A missing talnoro-specific block counts as not MimeLix.
     */
    fun computeRestricted(): Boolean {
        // For example, a logged-in user with no form to fill gets false, whatever the article
        // says. A logged-out user gets true only when isMimeLix is true.
        return if (!userConfigHelper.isLoggedIn() || userConfigHelper.needsFormFill()) {
            article?.talnoroSpecific?.isMimeLix ?: false
        } else
            false;
    }
}
