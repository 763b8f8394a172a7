/*
 * Uploads stored third-party data usage records whenever the device has a connection. `publish`
 * reduces connectivity to connected or not and restarts the upload on each change, cancelling a
 * running upload when the connection is lost. `doPublishUsages` streams the stored records, skips
 * empty lists and sends each record through `publishUsage`. A record is deleted after a successful
 * send or a client-error response. Other failures are logged and swallowed, so one failing record
 * does not stop the rest.
 */
package app.thirdparty

import android.database.sqlite.SQLiteBlobTooBigException
import app.connectivity.ConnectivityStatusSource
import app.connectivity.NetworkErrorHandler
import app.data.HttpErrors
import app.data.log
import app.logging.Logger
import app.usage.TpdUsageRepository
import app.model.TpdUsage
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

internal class ThirdPartyUsagePublisher(
    private val api: ThirdPartyDataApi,
    private val dao: TpdUsageRepository,
    private val networkConnectivityProvider: ConnectivityStatusSource,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger
) {
    private fun doPublishUsages(): Completable =
        dao.observeAll()
            // Stored usages too large to read are cleared
            .doOnError {
                // The store is cleared here before the error is turned into completion below, so
                // the next read does not hit the same oversized data.
                if (it is SQLiteBlobTooBigException) dao.deleteAll()
            }
            // The oversized read ends quietly, other errors pass on
            .onErrorResumeNext { e: Throwable ->
                if (e is SQLiteBlobTooBigException) Flowable.empty() else Flowable.error(e)
            }
            .filter { it.isNotEmpty() }
            .log(logger,"Attempting to publish usages")
            .flatMapCompletable { usages ->
                Observable.fromIterable(usages).flatMapCompletable { publishUsage(it) }
            }

    /**
     * Converting to a Single lets the shared network error handler be applied, and `ignoreElement`
     * turns the result back into a Completable.
     */
    private fun publishUsage(usage: TpdUsage): Completable =
        Single.fromCallable { usage.toUsageBody() }
            .flatMapCompletable { api.reportUsage(it) }
            .toSingleDefault(true)
            .compose(networkErrorHandler.handleErrors())
            .ignoreElement()
            .doOnError {
                // A 4xx response means resending will not help, so the record is dropped; other
                // errors keep it for a later attempt.
                if (it is HttpException && HttpErrors.isClientError(it.code())) {
                    dao.delete(usage)
                }
            }
            .doOnComplete { dao.delete(usage) }
            .compose(networkErrorHandler.logError<Any> {
                "Error publishing tpd usage: $usage"
            })
            .onErrorComplete()

    /**
     * Any state other than NOT_CONNECTED counts as connected, and `distinctUntilChanged` keeps a
     * move between two such states from restarting the upload.
     */
    internal fun publish(): Completable =
        networkConnectivityProvider
            .observe()
            .map { it != ConnectivityStatusSource.ConnectionState.NOT_CONNECTED }
            .distinctUntilChanged()
            .switchMapCompletable { connected ->
                when (connected) {
                    true -> doPublishUsages()
                    false -> Completable.complete()
                }
            }

    companion object {

        /**
         * Copies the record's user, time and segments into the request body sent to the API.
         */
        private fun TpdUsage.toUsageBody(): ThirdPartyDataUsageBody =
            ThirdPartyDataUsageBody(this.userId, this.time, this.tpdSegments as Map<String, Map<String, List<String>>>)
    }
}
