/*
 * Runs one state sync round against a MockWebServer. StateFetchTask asks the engine for the delta
 * between the current and last-sent query states. That delta is posted to the state sync endpoint
 * with the user, device and last-sent timestamp. UserStateFetcher then passes the server's
 * returned state to the engine and returns what the engine answers. A recording sink stands in for
 * the engine and logs every argument, so the test can check what reached it and in which order.
 */
package jallelia;

import static org.junit.Assert.assertEquals;

import app.engine.sync.SegmentSink;
import com.squareup.moshi.Moshi;
import com.welredor.android.engine.model.Event;
import com.welredor.android.engine.model.LookalikeData;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.api.QueryStateApi;
import com.welredor.android.state.api.model.StateBody;
import com.welredor.android.state.api.model.StateResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class UserStateFetcherTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Records what the state sync hands to the engine. */
    private static final class RecordingSink implements SegmentSink {
        /**
         * Arguments are appended in call order, so the final list comparison also checks that
         * getDelta runs before getSegments.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public String getSegments(String externalState, boolean persist, String userId, String deviceId) {
            calls.add(externalState);
            calls.add(persist);
            calls.add(userId);
            calls.add(deviceId);
            // A fixed answer, which UserStateFetcher must return unchanged.
            return "{\"segments\":[\"7\"]}";
        }

        @Override public String getDelta(Map<String, QueryState.StateSyncQueryState> current,
                Map<String, QueryState.StateSyncQueryState> lastSent) {
            calls.add(current);
            calls.add(lastSent);
            // A fixed delta, which must appear verbatim, escaped, inside the posted body's state
            // string.
            return "{\"q1\":{\"count\":2}}";
        }

        /**
         * The remaining engine calls are no-ops because this test only records the two above.
         */
        @Override public void setQueryStates(Map<String, ? extends QueryState> queryStates) { }
        @Override public void updateData(String userId, String sessionId, Map<String, List<String>> thirdPartyData,
                Set<String> segments, LookalikeData lookalikeData, String externalState) { }
        @Override public void processEvents(List<Event> events) { }
        @Override public void loadScript(String script) { }
    }

    @Test
    public void theDeltaGoesUpAndTheServersStateIsAppliedToTheEngine() throws Exception {
        // The state field is itself a JSON string, so the engine must receive the inner object's
        // text, not a parsed value.
        server.enqueue(new MockResponse().setBody("{\"userId\":\"u1\",\"state\":\"{\\\"q1\\\":true}\",\"timestamp\":1700}"));
        QueryStateApi api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(QueryStateApi.class);
        RecordingSink engine = new RecordingSink();
        // getDelta must receive this map together with the last-sent snapshot's query-state map,
        // as the final assertion checks.
        Map<String, QueryState.StateSyncQueryState> current = java.util.Collections.emptyMap();
        // The last-sent snapshot carries timestamp 1500, which the request must echo; the server
        // answers with 1700.
        com.welredor.android.state.PersistedState lastSent =
                new com.welredor.android.state.PersistedState("u1", 1500L, java.util.Collections.emptyMap());

        String delta = new StateFetchTask(engine, current, lastSent).invoke();
        // The true argument must appear as the unseenEvents query parameter asserted below.
        StateResponse response = api.synchroniseState(new StateBody("u1", "d1", delta, lastSent.getTimestamp()), true)
                .blockingGet();
        String externalState = new UserStateFetcher(engine, response).invoke();

        RecordedRequest request = server.takeRequest();
        assertEquals("/state/sync?unseenEvents=true", request.getPath());
        // The expected body lists fields alphabetically rather than in constructor order, and the
        // delta travels as an escaped string, not as nested JSON.
        assertEquals("{\"deviceId\":\"d1\",\"state\":\"{\\\"q1\\\":{\\\"count\\\":2}}\",\"timestamp\":1500,\"userId\":\"u1\"}",
                request.getBody().readUtf8());
        assertEquals(1700L, response.getTimestamp());
        // The server's state reaches the engine with the defaults: not persisted, no user or device.
        assertEquals(java.util.Arrays.asList(current, lastSent.getQueryState(), "{\"q1\":true}", false, null, null),
                engine.calls);
        // The sink's fixed answer comes back unchanged as the external state.
        assertEquals("{\"segments\":[\"7\"]}", externalState);
    }
}
