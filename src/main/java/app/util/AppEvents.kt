/*
 * A single process-wide event bus in which each kind of app event has its own RxJava
 * PublishSubject. Each post method, and requestLogout, pushes a value into its matching subject
 * with onNext, and subscribers get only values emitted after they subscribe. Nothing is replayed,
 * so a value posted before anyone subscribes is lost. The shared state is the one lazily created
 * instance that instance and getInstance hand out.
 */
package app.util

import config.MobileConfig
import notification.NotificationMessage
import share.ShareItem
import com.quarelix.android.talnoro.articles.responses.models.LocalizedLink
import com.pb.editorial.login.LoginActivity
import io.reactivex.subjects.PublishSubject

/**
 * The private constructor makes callers go through instance or getInstance, so all publishers and
 * subscribers share the same subjects.
 */
class AppEvents private constructor() {
    /**
     * These subjects are public, so callers may also subscribe or call onNext on them directly. A
     * PublishSubject stops delivering once onComplete or onError has been called on it.
     */
    val syncRequested = PublishSubject.create<Boolean>()
    val productSaveResult = PublishSubject.create<SaveProductUpdateResult>()
    val bookmarkChanged = PublishSubject.create<Boolean>()
    val bookmarkResult = PublishSubject.create<BookmarkUpdateResult>()
    val loading = PublishSubject.create<Boolean>()
    val refreshing = PublishSubject.create<Boolean>()
    val link = PublishSubject.create<LocalizedLink>()
    val mobileConfig = PublishSubject.create<MobileConfig>()
    val mainPageRequested = PublishSubject.create<Boolean>()
    val notification = PublishSubject.create<NotificationMessage>()
    val dismissed = PublishSubject.create<Boolean>()
    val shareItem = PublishSubject.create<ShareItem>()
    val logoutRequested = PublishSubject.create<Boolean>()
    val logoutReason = PublishSubject.create<LoginActivity.LoginReason>()
    val count = PublishSubject.create<Int>()

    fun postMobileConfig(mobileConfig: MobileConfig) {
        this.mobileConfig.onNext(mobileConfig)
    }

    fun postNotification(message: NotificationMessage) {
        notification.onNext(message)
    }

    fun postDismissed(dismissed: Boolean) {
        this.dismissed.onNext(dismissed)
    }

    fun postShareItem(shareItem: ShareItem) {
        this.shareItem.onNext(shareItem)
    }

    fun postSyncRequested(syncRequested: Boolean) {
        this.syncRequested.onNext(syncRequested)
    }

    fun postProductSaveResult(updateResult: SaveProductUpdateResult) {
        this.productSaveResult.onNext(updateResult)
    }

    fun postLoading(loading: Boolean) {
        this.loading.onNext(loading)
    }

    fun postBookmarkChanged(bookmarkChanged: Boolean) {
        this.bookmarkChanged.onNext(bookmarkChanged)
    }

    fun postBookmarkResult(updateResult: BookmarkUpdateResult) {
        this.bookmarkResult.onNext(updateResult)
    }

    fun postCount(count: Int) {
        this.count.onNext(count)
    }

    fun postRefreshing(refreshing: Boolean) {
        this.refreshing.onNext(refreshing)
    }

    fun postLink(link: LocalizedLink) {
        this.link.onNext(link)
    }

    /**
     * Always emits a constant true; the reason for the logout travels on the separate logoutReason
     * subject.
     */
    fun requestLogout() {
        this.logoutRequested.onNext(true)
    }

    /**
     * Called with no argument, this emits ExpiredSession.
     */
    fun postLogoutReason(reason: LoginActivity.LoginReason = LoginActivity.LoginReason.ExpiredSession) {
        this.logoutReason.onNext(reason)
    }

    fun postMainPageRequested(mainPageRequested: Boolean) {
        this.mainPageRequested.onNext(mainPageRequested)
    }

    companion object {
        private val TAG: String = AppEvents::class.java.simpleName

        /**
         * Renaming the getter to instance() stops it from clashing on the JVM with the explicit
         * getInstance() function below.
         */
        @get:JvmName("instance")
        val instance: AppEvents by lazy { AppEvents() }

        /**
         * Returns the same object as instance; lazy's default synchronized mode creates it once,
         * on first access from any thread.
         */
        fun getInstance(): AppEvents = instance
    }
}
