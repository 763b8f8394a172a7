/*
 * Tests how SessionManager keeps or replaces a session, based on two stored strings (last activity
 * time and session id) and a 1800-second timeout. Stored is an in-memory Repository, the clock is
 * the `now` field, and each new id is numbered in turn: session-1, session-2. The helper
 * subscribes to getSession, runs trackSessions once, stops tracking, and returns every session
 * seen.
 */
package app.events3

import app.data.Repository
import app.identify.UserIdProvider
import config.QuietAppLogger
import config.configProvider
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionManagerTest {
    private class Stored(var value: String?) : Repository<String> {
        override fun get(): String? = value
        override fun read(): String? = value
        override fun write(value: String) { this.value = value }
    }

    private var now = 10_000_000L
    private var next = 0
    private val userIds = BehaviorSubject.createDefault("user-1")
    private val lastActivity = Stored(null)
    private val sessionId = Stored(null)

    private fun manager() = SessionManager(
        lastActivity,
        sessionId,
        object : UserIdProvider {
            override fun observeUserId() = userIds
            override fun getUserId() = userIds.value!!
        },
        configProvider("""{"sessionTimeoutInSeconds": 1800}"""),
        QuietAppLogger,
        { "session-${++next}" },
        { now }
    )

    private fun sessions(manager: SessionManager): List<UserIdAndSessionId> {
        val seen = manager.getSession().test()
        val tracking = manager.trackSessions().subscribe()
        tracking.dispose()
        return seen.values()
    }

    @Test
    fun aStoredSessionWithRecentActivityGoesOnAndAnExpiredOneIsReplaced() {
        // 1,000,000 ms ago is under the 1,800,000 ms timeout, so the stored session goes on.
        lastActivity.value = (now - 1_000_000L).toString()
        sessionId.value = "stored"
        assertEquals(listOf(UserIdAndSessionId("user-1", "stored")), sessions(manager()))

        // Exactly 1,800,000 ms ago counts as expired. session-1 replaces the stored id, and the
        // activity time is rewritten with now.
        lastActivity.value = (now - 1_800_000L).toString()
        assertEquals(listOf(UserIdAndSessionId("user-1", "session-1")), sessions(manager()))
        assertEquals("session-1", sessionId.value)
        assertEquals(now.toString(), lastActivity.value)
    }

    @Test
    fun anotherUserStartsANewSession() {
        // Activity is current, so only the change of user can start the new session.
        lastActivity.value = now.toString()
        sessionId.value = "stored"
        val manager = manager()
        val seen = manager.getSession().test()
        val tracking = manager.trackSessions().subscribe()
        // Switching the user while tracking runs adds a session for user-2 with the next generated
        // id.
        userIds.onNext("user-2")
        tracking.dispose()
        assertEquals(
            listOf(UserIdAndSessionId("user-1", "stored"), UserIdAndSessionId("user-2", "session-1")),
            seen.values()
        )
    }
}
