/*
 * For one batch and its user and session, it returns a Single that waits for the first segment
 * update belonging to that user and packs it with the batch into a four-part tuple. EventProcessor
 * calls it once per batch inside flatMapSingle.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import app.events2.EventEntity;
import app.engine.sync.QuerySegmentsProvider;

import kotlin.Pair;

import tuple.EngineTuple;

final class SegmentsFetcher extends t_2 implements l_2 {
  final QuerySegmentsProvider querySegmentsProvider;

  public final SingleSource<? extends EngineTuple<List<EventEntity>, String, String, List<String>>> invoke(Pair<? extends List<EventEntity>, UserIdAndSessionId> value) {
    Intrinsics.checkNotNullParameter(value, "<name for destructuring parameter 0>");
    var events = (List<EventEntity>)value.getFirst();
    var userIdAndSession = (UserIdAndSessionId)value.getSecond();
    // The segment stream is subscribed again for each batch.
    Observable segments = querySegmentsProvider.observeQuerySegments();
    var segmentMatcher = new SegmentMatcher(userIdAndSession);
    // firstOrError takes the first pair for this user. If the stream completes before one arrives,
    // the Single fails with NoSuchElementException, and flatMapSingle passes that error on and
    // ends the pipeline.
    Single single = segments.filter(item -> (Boolean) segmentMatcher.invoke(item)).firstOrError();
    var resultMapper = new SegmentResultMapper(events, userIdAndSession);
    return single.map(item -> resultMapper.invoke(item));
  }

  SegmentsFetcher(QuerySegmentsProvider querySegmentsProvider) {
    super(1);
    this.querySegmentsProvider = querySegmentsProvider;
  }

  @Override
  public Object invoke(Object p) {
    return invoke((Pair) p);
  }
}
