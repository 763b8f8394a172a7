/*
 * Implements both AdTrackingRepository and ActionStream without holding any state. Each suspending
 * write returns Unit at once, which tells the caller it finished without suspending. The
 * Continuation is never used. Collectors of getActions complete at once without receiving a list.
 */
package ad.tracking;

import java.util.Date;
import java.util.List;

import ad.tracking.Identification.InsertionResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Discards every write and exposes an empty action stream.
public final class InMemoryAdRepository
implements AdTrackingRepository,
ActionStream {
   /**
    * One empty flow is created per repository and returned to every caller. Collecting it
    * completes with no emission.
    */
   private final Flow<List<Action>> actionFlow = FlowKt.emptyFlow();

   @Override
   public Object insertIdentification(String tag, String alias, Integer priority, Date time, InsertionResult insertionResult, Continuation<? super Unit> completion) {
      // Returning Unit directly, rather than the suspension marker, lets the caller continue at
      // once. Every argument is ignored, including nulls.
      return Unit.INSTANCE;
   }

   @Override
   public Flow<List<Action>> getActions() {
      return this.actionFlow;
   }

   @Override
   public Object insertEventList(List<EventPublished> events, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
   }

   @Override
   public Object insertEventBatch(List<EventTracked> events, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
   }

   @Override
   public Object publishIdentification(String tag, String alias, Integer priority, ServerResponse serverResponse, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
   }

   @Override
   public Object attachCohorts(String provider, List<String> cohorts, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
   }

   @Override
   public Object updateCohorts(List<String> currentCohorts, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
   }
}
