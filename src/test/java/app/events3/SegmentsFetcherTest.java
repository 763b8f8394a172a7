/*
 * Checks that SegmentsFetcher picks, from the provider's stream of user-to-segments pairs, the
 * entry for the batch's own user. It returns the events, user id, session id and that user's
 * segments together as one EngineTuple.
 */
package app.events3;

import static org.junit.Assert.assertEquals;

import app.engine.sync.QuerySegmentsProvider;
import app.events2.EventEntity;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.Single;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tuple.EngineTuple;

@RunWith(RobolectricTestRunner.class)
public class SegmentsFetcherTest {
    private final List<EventEntity> events = Collections.singletonList(new EventEntity(1L, "u2", "Pageview",
            new Date(0L), "s9", null, Collections.emptyList(), Collections.emptyMap(), "w1"));

    @SuppressWarnings("unchecked")
    private EngineTuple<List<EventEntity>, String, String, List<String>> fetch(
            Observable<Pair<String, List<String>>> segments) {
        // The provider is a lambda returning the given stream, and invoke's result is cast because
        // its element type is unchecked.
        QuerySegmentsProvider provider = () -> segments;
        SingleSource<?> source = new SegmentsFetcher(provider).invoke(new Pair<>(events, new UserIdAndSessionId("u2", "s9")));
        // blockingGet rethrows the Single's error, which is how the failing case surfaces
        // NoSuchElementException.
        return (EngineTuple<List<EventEntity>, String, String, List<String>>) Single.wrap(source).blockingGet();
    }

    @Test
    public void aBatchGetsTheSegmentsOfItsOwnUser() {
        EngineTuple<List<EventEntity>, String, String, List<String>> result = fetch(Observable.just(
                new Pair<>("u1", Arrays.asList("3")), new Pair<>("u2", Arrays.asList("5", "8"))));

        assertEquals(new EngineTuple<>(events, "u2", "s9", Arrays.asList("5", "8")), result);
    }

    @Test(expected = java.util.NoSuchElementException.class)
    public void noSegmentsForTheUserFailTheBatch() {
        // Only u1 is present, so no pair matches u2 and the batch fails instead of getting an
        // empty list.
        fetch(Observable.just(new Pair<>("u1", Arrays.asList("3"))));
    }
}
