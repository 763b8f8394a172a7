package app.identify;

/**
 * Adds a setter for the id to the read-only provider interface.
 */
public interface MutableUserIdProvider extends UserIdProvider {
    /**
     * Set the user identifier.
     *
     * @param userId the user identifier.
     */
    void setUserId(String userId);
}
