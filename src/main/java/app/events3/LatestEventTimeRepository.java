/*
 * Keeps the latest fetch time in a repository that holds a single pair of user id and date. A read
 * yields the date only when the stored pair's user id equals the one asked for.
 */
package app.events3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import app.data.Repository;

import kotlin.Pair;

import tuple.Identities;

public final class LatestEventTimeRepository implements LatestEventTimeStore {
  private final Repository<Pair<String, Date>> repository;

  public LatestEventTimeRepository(Repository<Pair<String, Date>> latestFetchedEventTimeRepository) {
    Intrinsics.checkNotNullParameter(latestFetchedEventTimeRepository, "latestFetchedEventTimeRepository");
    this.repository = latestFetchedEventTimeRepository;
  }

  @Override
  public Date getLatestFetchTime(String userId) {
    Intrinsics.checkNotNullParameter(userId, "userId");
    var latestFetchTime = Identities.of(this.repository.get())
        .filter(new UserIdPredicate(userId));
    return (Date) latestFetchTime.map(FetchedDateExtractor.INSTANCE).asNullable();
  }

  @Override
  public void setLatestFetchTime(String userId, Date date) {
    Intrinsics.checkNotNullParameter(userId, "userId");
    // A null date writes null, clearing the slot. With only one slot, setting a time for user b
    // replaces user a's pair, so a later read for a no longer matches.
    this.repository.write(date == null ? null : new Pair<String, Date>(userId, date));
  }
}
