/*
 * Declares the write operations of ad tracking as Kotlin suspending calls in their JVM form. The
 * trailing Continuation receives the Unit result. The Object return value is either that result or
 * the coroutine suspension marker.
 */
package ad.tracking;

import java.util.Date;
import java.util.List;

import ad.tracking.Identification.InsertionResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdTrackingRepository {
   /**
    * The two Integer priority parameters are boxed, so a caller can pass null.
    */
   public Object insertIdentification(String tag, String alias, Integer priority, Date time, InsertionResult insertionResult, Continuation<? super Unit> completion);

   public Object insertEventList(List<EventPublished> events, Continuation<? super Unit> completion);

   public Object insertEventBatch(List<EventTracked> events, Continuation<? super Unit> completion);

   public Object publishIdentification(String tag, String alias, Integer priority, ServerResponse serverResponse, Continuation<? super Unit> completion);

   public Object attachCohorts(String provider, List<String> cohorts, Continuation<? super Unit> completion);

   public Object updateCohorts(List<String> currentCohorts, Continuation<? super Unit> completion);
}
