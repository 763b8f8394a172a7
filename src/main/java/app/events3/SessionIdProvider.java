package app.events3;

import io.reactivex.Observable;

/**
 * The current user and session; emits when either changes.
 */
public interface SessionIdProvider {
    Observable<UserIdAndSessionId> sessionIdObservable();
}
