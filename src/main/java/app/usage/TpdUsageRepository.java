package app.usage;

import app.model.TpdUsage;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.List;

import arrow.core.Option;
import arrow.core.OptionKt;

/**
 * Base for usage stores; insertIfUnderLimit builds its duplicate check and row limit on the
 * abstract queries below.
 */
public abstract class TpdUsageRepository {

    /**
     * Stores the supplied [usage] unless the most recent usage of the same user has equal
     * segments, or one more usage would exceed [usageLimit].
     *
     * returns a list holding the new [TpdUsage] id iff inserted, else an empty list.
     */
    public List<Long> insertIfUnderLimit(int usageLimit, TpdUsage usage) throws IOException {
        Intrinsics.checkNotNullParameter(usage, "usage");
        TpdUsage latest = kotlin.collections.CollectionsKt.firstOrNull(
                getLatestForUser(usage.getUserId())
        );
        // UsageToMap reduces the latest usage to its segments map for comparison with the new
        // usage.
        Option map = Option.Companion.fromNullable(latest).map(UsageToMap.INSTANCE);
        // Counts every row in the store, not just this user's, before any insert.
        int usageCount = countAll();
        Option conditions = map.map(
            new UsageKeyMatcher(usage)
        );
        // A true result from UsageKeyMatcher skips the insert. Otherwise the count plus one must
        // not exceed usageLimit: with usageLimit 5, count 4 inserts and count 5 returns an empty
        // list.
        return ((Boolean) OptionKt.getOrElse(conditions, FalseProvider.INSTANCE)).booleanValue()
                ? kotlin.collections.CollectionsKt.emptyList()
                : ++usageCount > usageLimit
                    ? kotlin.collections.CollectionsKt.emptyList()
                    : kotlin.collections.CollectionsKt.listOf(insert(usage));
    }

    /**
     * Expected to hold the user's most recent usage, or nothing.
     */
    protected abstract List<TpdUsage> getLatestForUser(String userId) throws IOException;

    protected abstract long insert(TpdUsage tpdUsage);

    public abstract void deleteAll();

    public abstract int delete(TpdUsage tpdUsage);

    public abstract Flowable<List<TpdUsage>> observeAll();

    protected abstract int countAll();

}
