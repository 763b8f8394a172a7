/*
 * Watches the stored aliases and sends each new non-empty set to the identify API along with the
 * current user id, ranking the aliases by priority. Each request passes through the network error
 * handler's retry and logging transformers. On success, the value from the response is stored as
 * the user id, and a success record is written for every alias through the ad-tracking repository.
 * On failure, the error is logged, an error record is written for every alias, and the error is
 * then swallowed so later alias lists are still published.
 */
package app.identify

import ad.tracking.AdTrackingRepository
import ad.tracking.ErrorResponse
import ad.tracking.SuccessResponse
import app.connectivity.NetworkErrorHandler
import app.data.AliasDao
import app.data.AliasEntity
import app.logging.Logger
import app.rx.logMessage
import app.rx.logOnError
import app.rx.logOnSuccess
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyBody
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AliasPublisher(
    private val api: IdentifyApi,
    private val dao: AliasDao,
    private val userIdStorage: MutableUserIdProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger,
    private val debugActionRecorder: AdTrackingRepository,
    private val scope: CoroutineScope,
) {

    /**
     * Nothing is published until the returned Completable is subscribed, and each alias list that
     * gets past the filters triggers one identify request.
     */
    internal fun publishAliases(): Completable {
        // distinctUntilChanged skips a list equal to the previous one, and empty lists never reach
        // the API.
        return dao.aliases()
            .distinctUntilChanged()
            .filter(List<AliasEntity>::isNotEmpty)
            .logOnError(logger, "retrieving identities")
            .logMessage(logger, "Attempting to publish aliases")
            .map { aliases ->
                // Aliases are grouped by priority; each group's position in the sorted order becomes its priority
                aliases.groupBy { it.priority }
                    .toList()
                    .sortedWith(
                        compareBy(nullsLast(naturalOrder())) {
                            // Null priorities sort after all others, so priorities 5, null and 2
                            // form groups 2, 5 and null, which become priorities 0, 1 and 2.
                            it.first
                        }
                    )
                    .flatMapIndexed { index, (_, dtos) ->
                        dtos.map {
                            // Aliases with equal stored priority share one index, so two aliases
                            // at the lowest priority both get 0.
                            AliasIdentity(it.tag, it.identity, index)
                        }
                    }
            }
            .flatMapCompletable { aliases ->
                api.identify(IdentifyBody(userIdStorage.getUserId(), aliases))
                    .compose(networkErrorHandler.retryWhenConnected())
                    .compose(
                        networkErrorHandler.logError(
                            errorMessage = { "Cannot identify aliases (userId: ${userIdStorage.getUserId()}, aliases: $aliases" }
                        )
                    )
                    .zipWith(Single.just(aliases))
                    .doOnSuccess { (response, _) ->
                        logger.info { "Identified alias: ${response.a()}" }
                        // The stored user id is replaced here, so later requests and error
                        // messages use the new value.
                        userIdStorage.setUserId(response.a())
                        for (alias in aliases) {
                            // Each record runs in its own coroutine on the injected scope, and the
                            // Completable does not wait for it.
                            scope.launch {
                                debugActionRecorder.publishIdentification(
                                    alias.a(),
                                    alias.c(),
                                    alias.b(),
                                    SuccessResponse.INSTANCE,
                                )
                            }
                        }
                    }
                    .logOnSuccess(logger) { (_, aliases) ->
                        "Identified user with aliases: ${aliases.joinToString(", ") { it.c() }}"
                    }
                    .doOnError {
                        logger.error(it) { "Error publishing alias" }
                        // Non-HTTP failures give a null code, and a null exception message is
                        // recorded as an empty string.
                        val errorCode = (it as? HttpException)?.code()
                        // After these records, onErrorComplete turns the error into completion, so
                        // flatMapCompletable keeps handling later alias lists.
                        aliases.forEach { alias ->
                            scope.launch {
                                debugActionRecorder.publishIdentification(
                                    alias.a(),
                                    alias.c(),
                                    alias.b(),
                                    ErrorResponse(errorCode, it.message ?: ""),
                                )
                            }
                        }
                    }
                    .ignoreElement()
                    .onErrorComplete()
            }
    }
}
