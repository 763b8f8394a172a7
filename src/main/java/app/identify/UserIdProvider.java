package app.identify;

import io.reactivex.q_2;

/**
 * Source of the current user id, both as a value and as a stream.
 */
public interface UserIdProvider {
    /**
     * Observe the current user identifier.
     *
     * @return stream of identifiers.
     */
    q_2<String> observeUserId();

    /**
     * Retrieve the user identifier.
     *
     * @return the user identifier.
     */
    String getUserId();
}
