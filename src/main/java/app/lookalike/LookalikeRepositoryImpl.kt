/*
 * Loads lookalike data for one workspace and republishes it whenever the session changes. `run`
 * fetches from the API, storing each success in the repository, and falls back to the cached copy
 * or an empty default when the fetch fails. It then refetches on each later session value. Each
 * distinct result is pushed into a BehaviorSubject that `getLookalikeUpdates` exposes. Nothing
 * reaches subscribers until `run` is subscribed.
 */
package app.lookalike

import app.connectivity.NetworkErrorHandler
import app.data.Repository
import app.events3.SessionProvider
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class LookalikeRepositoryImpl(
    private val workspaceId: String,
    private val api: LookalikeDataApi,
    private val sessionIdProvider: SessionProvider,
    private val repository: Repository<LookalikeData>,
    private val networkErrorHandler: NetworkErrorHandler
) : LookalikeTask {

    /**
     * Replays the latest value to each new subscriber, so late observers get the current data
     * without triggering a fetch.
     */
    private val lookalikeSubject: BehaviorSubject<LookalikeData> = BehaviorSubject.create()

    override fun getLookalikeUpdates(): Observable<LookalikeData> = lookalikeSubject

    override fun run(): Completable {
        return getFromNetworkOrCache()
            .toObservable()
            .flatMap { lookalikeData ->
                // with only the default data at hand, the current session triggers a refetch too
                val skip = if (lookalikeData === defaultData) { 0L } else { 1L }
                sessionIdProvider
                    .getSession()
                    .skip(skip)
                    .switchMapSingle { getNetworkWithRetry().onErrorResumeNext { Single.just(lookalikeData) } }
                    .startWith(lookalikeData)
            }
            .distinctUntilChanged()
            .doOnNext { lookalikeSubject.onNext(it) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
    }

    private fun getFromNetworkOrCache(): Single<LookalikeData> {
        // Any network failure, after the handler's retries, falls back to the cache.
        return getLookalikesAndStore().onErrorResumeNext { getFromCache() }
    }

    private fun getNetworkWithRetry(): Single<LookalikeData> {
        return getLookalikesAndStore()
            .compose(networkErrorHandler.retryWhenConnected())
    }


    private fun getLookalikesAndStore(): Single<LookalikeData> {
        return Single
            .defer({ fetchLookalikes() })
            .compose(networkErrorHandler.retryWhenConnected(errorMessageFunc = { "Error fetching lookalike data" }))
            .doOnSuccess { repository.write(it) }
    }

    private fun getFromCache(): Single<LookalikeData> = Single.fromCallable { readCache() }

    private fun readCache(): LookalikeData {
        // The shared default instance is returned on an empty cache, so the identity check in
        // `run` can recognise it.
        return repository.get() ?: defaultData
    }

    private fun fetchLookalikes(): SingleSource<out LookalikeData> {
        return api.getLookalikes(workspaceId)
    }

    companion object {
        private val defaultData = LookalikeData(emptyList())
    }
}
