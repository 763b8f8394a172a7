/*
 * Joins one matched segment pair with the batch and session it was fetched for. The result is the
 * four-part tuple that EventProcessor reads: the events, then the user id, the session id and the
 * pair's segment list. The pair's own user id is dropped, because SegmentMatcher has already
 * checked it.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.List;

import app.events2.EventEntity;

import kotlin.Pair;

import tuple.EngineTuple;

final class SegmentResultMapper extends t_2 implements l_2 {
  final List<EventEntity> events;
  final UserIdAndSessionId userIdAndSessionId;

  public final EngineTuple<List<EventEntity>, String, String, List<String>> invoke(Pair<String, ? extends List<String>> value) {
    Intrinsics.checkNotNullParameter(value, "<name for destructuring parameter 0>");
    var segments = (List<String>)value.getSecond();
    return new EngineTuple<List<EventEntity>, String, String, List<String>>(this.events, userIdAndSessionId.getUserId(), userIdAndSessionId.getSessionId(), segments);
  }

  SegmentResultMapper(List<EventEntity> events, UserIdAndSessionId userIdAndSessionId) {
    super(1);
    this.events = events;
    this.userIdAndSessionId = userIdAndSessionId;
  }

  @Override
  public Object invoke(Object p) {
    return invoke((Pair) p);
  }
}
