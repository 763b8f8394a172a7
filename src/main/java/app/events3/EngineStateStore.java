/*
 * Contract for the state that an engine sync keeps. It turns a query state source into a
 * Completable, emits segment updates as pairs of a string and a string set, seeds query states for
 * a user, and takes event sequences for a user. Each default method only forwards to its abstract
 * partner with the same arguments.
 */
package app.events3;

import com.welredor.android.engine.model.QueryState;

import app.engine.sync.QueryStateSource;
import app.events2.EventEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;
import java.util.Set;

import kotlin.sequences.Sequence;

import kotlin.Pair;

public interface EngineStateStore {
  Completable process(QueryStateSource queryStateSource);

  default Completable observeQuery(QueryStateSource queryStateSource) {
    return process(queryStateSource);
  }

  Observable<Pair<String, Set<String>>> observeSegments();

  /** The segments under the name SyncEngine reads. */
  default Observable<Pair<String, Set<String>>> segmentEventsObservable() {
    return observeSegments();
  }

  void initialiseWithUser(String userId, Map<String, ? extends QueryState> map);

  default void updateQueryStates(String userId, Map<String, ? extends QueryState> map) {
    initialiseWithUser(userId, map);
  }

  void processEvents(String userId, Sequence<EventEntity> events);

  default void updateEvents(String userId, Sequence<EventEntity> events) {
    processEvents(userId, events);
  }
}
