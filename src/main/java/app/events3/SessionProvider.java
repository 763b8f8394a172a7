package app.events3;

import io.reactivex.Observable;

/**
 * Emits the current user id and session id as they become available.
 */
public interface SessionProvider {
    Observable<UserIdAndSessionId> getSession();
}
