/*
 * Stores or removes a tagged identity alias through a DAO, doing the database work on the RxJava
 * io scheduler. storeAlias truncates a known identity and persists it, and for an unknown identity
 * it deletes the alias for the tag. persistIdentity either inserts or deletes, depending on
 * expiry, and turns the outcome into an ExpiryStatus. On success it logs and launches a coroutine
 * in scope that records the outcome with the tracking repository. Failures go to the error
 * reporter instead of the caller.
 */
package app.identify

import ad.tracking.AdTrackingRepository
import ad.tracking.Identification.InsertionResult
import app.report.ErrorReporter
import app.data.AliasDao
import app.data.AliasEntity as Alias2
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import tuple.Identity
import tuple.KnownIdentity
import tuple.UnknownIdentity

/**
 * currentTimeFunc supplies the current time in epoch milliseconds and is used only for the expiry
 * comparison.
 */
internal class AliasStorageImpl(
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val debugActionRecorder: AdTrackingRepository,
    private val scope: CoroutineScope,
    private val currentTimeFunc: () -> Long
) : AliasStorage {

    override fun storeAlias(identity: Identity<String>, tag: String, priority: Int?, expiry: Date?) {
        when (identity) {
            is KnownIdentity -> persistIdentity(identity.value.take(2048), tag.take(2048), priority, expiry)
            UnknownIdentity -> deleteIdentity(tag)
        }
    }

    private fun deleteIdentity(tag: String) =
        deleteAliasAsync(tag).subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { errorReporter.report("Unable to delete identity for $tag", it) },
                onComplete = { logger { "Deleted identity for $tag" } }
            )

    /**
     * The io scheduler is set here as well, so the expired branch of persistIdentity also deletes
     * off the caller's thread.
     */
    private fun deleteAliasAsync(tag: String) =
        Completable.fromCallable { deleteAliasBlocking(tag) }
            .subscribeOn(Schedulers.io())

    private fun deleteAliasBlocking(tag: String) {
        dao.deleteAlias(tag)
    }

    private fun persistIdentity(identity: String, tag: String, priority: Int?, expiry: Date?): Disposable {
        if (priority != null) {
            // This check runs synchronously on the caller's thread before anything is subscribed,
            // so a priority of -1 throws IllegalArgumentException out of storeAlias; a null
            // priority is logged as "Lowest".
            require(priority >= 0) { "Priority must be greater than or equal to zero" }
        }

        // An alias whose expiry has already passed is removed instead of stored
        val aliasPersist =
            if (expiry?.after(Date(currentTimeFunc())) != false) {
                insertAliasAsync(identity, tag, priority, expiry).map { ExpiryStatus.Success }
            } else {
                // Expired is emitted only after the delete completes, so a failed delete reaches
                // onError rather than onSuccess.
                deleteAliasAsync(tag).toSingle { ExpiryStatus.Expired }
            }

        return aliasPersist.subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    errorReporter.report(
                        "Unable to persist identity for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}",
                        it
                    )
                },
                onSuccess = {
                    if (it == ExpiryStatus.Expired) {
                        logger { "Unable to persist identity due to being past expiry for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}" }
                        // The recording runs in the coroutine scope, outside this Rx chain, so
                        // onError does not see its failures.
                        scope.launch {
                            debugActionRecorder.insertIdentification(
                                tag,
                                identity,
                                priority,
                                expiry,
                                InsertionResult.AlreadyExpired
                            )
                        }
                    } else {
                        logger { "Persisted identity for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}" }
                        scope.launch {
                            debugActionRecorder.insertIdentification(
                                tag,
                                identity,
                                priority,
                                expiry,
                                InsertionResult.Success
                            )
                        }
                    }
                }
            )
    }

    private fun insertAliasAsync(identity: String, tag: String, priority: Int?, expiry: Date?) =
        Single.fromCallable { insertAliasBlocking(tag, identity, priority, expiry) }

    /**
     * The parameters are ordered tag first, unlike insertAliasAsync, and the caller swaps them
     * accordingly.
     */
    private fun insertAliasBlocking(tag: String, identity: String, priority: Int?, expiry: Date?) = dao.insertAlias(
        Alias2(
            tag,
            identity,
            priority,
            expiry
        )
    )

    enum class ExpiryStatus {
        Success, Expired
    }

    companion object
}
