/*
 * Checks the batch event endpoint over a real HTTP round trip. A Retrofit client with a Moshi
 * converter and an RxJava 2 call adapter posts two events to a MockWebServer, which replays a
 * canned JSON array. The test checks both directions: how the request body is serialised, and how
 * each array element is decoded into its own result. One result is a success and one carries an
 * error.
 */
package com.welredor.android.event.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import arrow.core.Either;
import com.squareup.moshi.Moshi;
import com.welredor.android.common.model.RequestError;
import com.welredor.android.common.moshi.DateAdapter;
import com.welredor.android.event.api.model.TrackBatchEventResponse;
import com.welredor.android.event.api.model.TrackEventBody;
import com.welredor.android.event.api.model.TrackEventResponse;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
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
public class EventApiTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aBatchIsPostedAndEachEventGetsItsOwnResult() throws Exception {
        // The reply has one element per posted event, in the same order. The first holds a result
        // and the second an error, so both decoding branches run in one call.
        server.enqueue(new MockResponse().setBody("[{\"status\":200,\"result\":{\"status\":\"PUBLISHED\","
                + "\"time\":\"2024-01-31T12:00:01.000Z\"}},"
                + "{\"status\":400,\"error\":{\"code\":\"invalid\",\"message\":\"name too long\"}}]"));
        Moshi moshi = new Moshi.Builder().add(DateAdapter.a).build();
        // The same Moshi instance writes the posted body and parses the reply, so one Date
        // conversion is tested both ways.
        EventApi api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EventApi.class);
        Date time = new Date(1706702400000L);
        TrackEventBody view = new TrackEventBody("u1", "Pageview", time, "s1", null, Arrays.asList(12),
                Arrays.asList("12", "x"), Collections.singletonMap("url", "https://mag.example/a"));

        // blockingGet makes the call synchronous. The false argument is expected to appear as the
        // debug query parameter asserted below.
        List<TrackBatchEventResponse> results = api.trackEvents(false, Arrays.asList(view, view)).blockingGet();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/events/batch?debug=false", request.getPath());
        String body = request.getBody().readUtf8();
        // The Date built from epoch milliseconds must be written as an ISO-8601 UTC string with
        // millisecond precision, not as a number.
        assertTrue(body, body.contains("\"time\":\"2024-01-31T12:00:00.000Z\""));
        // The Integer list, not the String list that also holds "12", must supply segmentIds as a
        // JSON array of numbers.
        assertTrue(body, body.contains("\"segmentIds\":[12]"));

        Either<RequestError, TrackEventResponse> accepted = results.get(0).a();
        assertEquals(200, results.get(0).b());
        assertEquals("PUBLISHED", ((Either.Right<TrackEventResponse>) accepted).getValue().a());
        // The reply's time string is one second after the posted one. It must parse to exactly
        // 1000 ms more than the posted Date.
        assertEquals(new Date(1706702401000L), ((Either.Right<TrackEventResponse>) accepted).getValue().b());
        Either<RequestError, TrackEventResponse> rejected = results.get(1).a();
        assertEquals(400, results.get(1).b());
        // The 400 element is decoded into a Left that carries the error message, so one rejected
        // event does not fail the whole batch call.
        assertEquals("name too long", ((Either.Left<RequestError>) rejected).getValue().c());
    }
}
