/*
 * Keeps a session id per user and publishes it, together with the user id, to getSession
 * observers. Stored values for the last activity time and the session id are restored at
 * construction. trackSessions must be subscribed for any session to be emitted. That subscription
 * refreshes the id when the user changes, when the timeout has passed since the last activity, and
 * then once per timeout period. flush records activity and signals the chain to recompute its
 * timer.
 */
package app.events3

import app.data.Repository
import app.data.doOnNextWithIndex
import app.identify.UserIdProvider
import app.logging.Logger
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import arrow.core.getOrElse
import arrow.core.toOption

class SessionManager(
    private val lastActivityTimestampRepository: Repository<String>,
    private val sessionIdRepository: Repository<String>,
    private val userIdProvider: UserIdProvider,
    private val configProvider: ConfigProvider,
    private val logger: Logger,
    private val sessionIdFunc: () -> String,
    private val currentTimeFunc: () -> Long
) : SessionProvider, Flushable {

    private val sessionSubject: BehaviorSubject<UserIdAndSessionId> =
        BehaviorSubject.create()
    private val refreshSignal: PublishSubject<Any> = PublishSubject.create()

    /**
     * With no stored value the timestamp is 0, so with a positive timeout the first check finds
     * the session expired and refreshes it.
     */
    private var lastActivityTimestamp: Long =
        lastActivityTimestampRepository.get().toOption()
            .map(String::toLong)
            .getOrElse { 0 }

    private var sessionId = sessionIdRepository.get().toOption().getOrElse { "" }

    /**
     * BehaviorSubject replays the latest pair to new subscribers.
     */
    override fun getSession(): Observable<UserIdAndSessionId> =
        sessionSubject

    @Synchronized
    override fun flush() {
        if (sessionId == "") return
        // The timestamp is stored as well, so a restart sees the latest activity.
        lastActivityTimestamp = currentTimeFunc()
        lastActivityTimestampRepository.write(lastActivityTimestamp.toString())
        // Re-runs the downstream switchMaps, which restarts the expiry timer from the new
        // timestamp.
        refreshSignal.onNext(true)
    }

    /**
     * Generates a new id, resets the activity time to now, and persists both values.
     */
    private fun refreshSession(): String {
        val currentTimestamp = currentTimeFunc()
        lastActivityTimestamp = currentTimestamp
        val newSessionId = sessionIdFunc()
        sessionId = newSessionId

        lastActivityTimestampRepository.write(lastActivityTimestamp.toString())
        sessionIdRepository.write(sessionId)

        logger.d { "SESSION: session id is: $newSessionId" }
        return newSessionId
    }

    fun trackSessions(): Completable =
        userIdProvider.observeUserId()
            // any user id after the first one means the user has changed
            .doOnNextWithIndex { _, index ->
                if (index > 0) {
                    logger.d {
                        "SESSION: Refresh session id - user change"
                    }
                    refreshSession()
                }
            }
            .switchMap { userId ->
                refreshSignal
                    .startWith(true)
                    .map {
                        // lastActivityTimestamp is read when each signal fires, so it picks up the
                        // value flush just wrote.
                        userId to lastActivityTimestamp
                    }
            }.switchMap { (userId, lastActivity) ->
                configProvider.observeConfigSingle()
                    .map { it.sessionTimeoutInSeconds * 1000L }
                    .distinctUntilChanged()
                    .map { sessionTimeoutInMilliseconds -> Triple(userId, lastActivity, sessionTimeoutInMilliseconds) }
            }.switchMap { (userId, lastActivity, sessionTimeoutInMilliseconds) ->
                val remaining = lastActivity + sessionTimeoutInMilliseconds - currentTimeFunc()
                val delay = if (remaining <= 0) {
                    logger.d { "SESSION: Refresh session id - expired" }
                    refreshSession()
                    sessionTimeoutInMilliseconds
                } else {
                    remaining
                }
                Observable.interval(delay, sessionTimeoutInMilliseconds, TimeUnit.MILLISECONDS)
                    .map {
                        logger.d { "SESSION: Refresh session id - activity timeout" }
                        refreshSession()
                    }
                    .startWith(sessionId)
                    .map {
                        // Reads the field, which refreshSession has already updated to the new id.
                        UserIdAndSessionId(userId, sessionId)
                    }
            }
            .distinctUntilChanged()
            .doOnNext(sessionSubject::onNext)
            .ignoreElements()

    companion object
}
