package app.di;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionInterceptorTest {

    @Test
    public void unauthorizedNotifiesOnlyForRequestsWithHeadersAndFailuresBecome111() throws Exception {
        AtomicInteger notified = new AtomicInteger();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AccountDeletionInterceptor(() -> {
                    notified.incrementAndGet();
                    return Unit.INSTANCE;
                }))
                .build();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));
        server.start();

        try (Response withHeader = client.newCall(new Request.Builder().url(server.url("/me"))
                .header("Authorization", "Bearer t").build()).execute()) {
            assertEquals(401, withHeader.code());
        }
        assertEquals(1, notified.get());
        try (Response bare = client.newCall(new Request.Builder().url(server.url("/me")).build()).execute()) {
            assertEquals(401, bare.code());
        }
        assertEquals(1, notified.get());

        String url = server.url("/gone").toString();
        server.shutdown();
        try (Response failed = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(111, failed.code());
        }
        assertEquals(1, notified.get());
    }
}
