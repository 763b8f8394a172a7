/*
 * Per-user read and write of the latest event fetch time.
 */
package app.events3;

import java.util.Date;

public interface LatestEventTimeStore {
  void setLatestFetchTime(String userId, Date date);

  Date getLatestFetchTime(String userId);
}
