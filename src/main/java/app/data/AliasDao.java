package app.data;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The `aliases` table: one identity per tag; a new identity for a tag replaces the stored one.
 */
public abstract class AliasDao {
    public abstract long insertAlias(AliasEntity alias);

    public abstract int deleteAlias(String tag);

    /** The stored aliases, again after each change of the table (an alias stored after sign-in is published). */
    public abstract Flowable<List<AliasEntity>> aliases();

    protected abstract List<String> expiredTags(long time);

    protected abstract int deleteExpiredBefore(long time);

    /**
     * Deletes the aliases whose expiry is at or before {@code time} and returns their tags.
     */
    public List<String> deleteExpired(long time) {
        List<String> tags = expiredTags(time);
        deleteExpiredBefore(time);
        return tags;
    }
}
