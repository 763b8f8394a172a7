package app.events3;

import io.reactivex.Observable;

/**
 * Emits the current user id and session id as they become available.
 */
public interface SessionProvider extends SessionIdProvider {
    Observable<UserIdAndSessionId> getSession();

    /** The same sessions under the name the engine and the SDK read. */
    @Override
    default Observable<UserIdAndSessionId> sessionIdObservable() {
        return getSession();
    }
}
