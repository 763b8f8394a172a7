/*
 * Checks RequestSizeInterceptor inside a real OkHttp client that talks to MockWebServer. A request
 * carrying the TrackRequestSizeMetric header is sent, the request the server recorded is inspected
 * for that header and the body, and the metrics handed to the tracker's setEventListener are
 * gathered in a list. Only setEventListener should be reached; the other tracker methods throw, so
 * any unexpected use fails the test.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestSizeInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled in arrival order and compared against a whole list in the assertions.
     */
    private final List<Metric> tracked = new ArrayList<>();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        ApiCallTracker tracker = new ApiCallTracker() {
            @Override
            public void setEventListener(Metric metric) {
                tracked.add(metric);
            }

            @Override
            public <T> T executeTracked(Function0<? extends T> block, Function1<? super Long, Metric> metricFactory) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void flush() {
            }

            @Override
            public <T> T trackApiCall(WebBridgeCommand command, Function0<? extends T> block) {
                throw new UnsupportedOperationException();
            }
        };
        // Registered as an application interceptor, so it sees the request as built here, marker
        // header included, before OkHttp adds its own headers.
        client = new OkHttpClient.Builder().addInterceptor(new RequestSizeInterceptor(tracker)).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Enqueues an empty response, points the builder at the server's /states path, runs the call
     * synchronously and closes the response, then returns what the server recorded; takeRequest
     * blocks until that request arrives.
     */
    private RecordedRequest post(Request.Builder request) throws Exception {
        server.enqueue(new MockResponse());
        client.newCall(request.url(server.url("/states")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void markedRequestsTrackTheirSizeAndLoseTheMarker() throws Exception {
        // The explicit Content-Length of 11 matches the byte length of the body, and the expected
        // metric carries that 11 under the name given in the marker header.
        RecordedRequest recorded = post(new Request.Builder()
                .header("TrackRequestSizeMetric", "sdk_query_states_byte_total")
                .header("Content-Length", "11")
                .post(RequestBody.create("hello world", MediaType.get("text/plain"))));

        assertEquals(List.of(Metric.Factory.namedMetric("sdk_query_states_byte_total", 11)), tracked);
        // The marker is stripped before the request leaves, while the body still reaches the
        // server whole.
        assertNull(recorded.getHeader("TrackRequestSizeMetric"));
        assertEquals("hello world", recorded.getBody().readUtf8());
    }

    @Test
    public void withoutALengthNothingIsTrackedAndTheMarkerStays() throws Exception {
        // This GET has no Content-Length header at the point the interceptor runs, so the test
        // expects no metric and the marker passed on unchanged.
        RecordedRequest recorded = post(new Request.Builder()
                .header("TrackRequestSizeMetric", "sdk_query_states_byte_total")
                .get());

        assertTrue(tracked.isEmpty());
        assertEquals("sdk_query_states_byte_total", recorded.getHeader("TrackRequestSizeMetric"));
    }
}
