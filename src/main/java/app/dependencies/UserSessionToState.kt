/*
 * Wraps the session id of a user and session pair as a known identity, and the user id is dropped.
 */
package app.dependencies

import app.events3.UserIdAndSessionId
import tuple.Identity
import tuple.KnownIdentity

data object UserSessionToState : (UserIdAndSessionId) -> Identity<String> {
    override fun invoke(userIdAndSessionId: UserIdAndSessionId): Identity<String> =
        KnownIdentity(userIdAndSessionId.sessionId)
}
