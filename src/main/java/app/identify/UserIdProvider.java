package app.identify;

import io.reactivex.Observable;

/**
 * Source of the current user id, both as a value and as a stream.
 */
public interface UserIdProvider {
    /**
     * Observe the current user identifier.
     *
     * @return stream of identifiers.
     */
    Observable<String> observeUserId();

    /**
     * Retrieve the user identifier.
     *
     * @return the user identifier.
     */
    String getUserId();
}
