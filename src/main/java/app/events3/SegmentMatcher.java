/*
 * Predicate used while fetching segments. It keeps a pair only when its user id equals the current
 * user id and ignores the pair's segment list. Example: for user u1, a pair for u1 passes and a
 * pair for u2 does not.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.List;

import kotlin.Pair;

final class SegmentMatcher extends t_2 implements l_2 {
  final UserIdAndSessionId userIdAndSessionId;

  public final Boolean invoke(Pair<String, ? extends List<String>> value) {
    Intrinsics.checkNotNullParameter(value, "<name for destructuring parameter 0>");
    return Intrinsics.areEqual((String)value.getFirst(), userIdAndSessionId.getUserId());
  }

  SegmentMatcher(UserIdAndSessionId userIdAndSessionId) {
    super(1);
    this.userIdAndSessionId = userIdAndSessionId;
  }

  @Override
  public Object invoke(Object p) {
    return invoke((Pair) p);
  }
}
