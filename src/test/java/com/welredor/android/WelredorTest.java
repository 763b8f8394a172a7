package com.welredor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelredorTest {
    private final MockWebServer server = new MockWebServer();
    private Welredor welredor;

    @After
    public void tearDown() throws Exception {
        if (welredor != null) welredor.close();
        server.shutdown();
    }

    @Test
    public void fetchesItsWorkspaceConfigWithTheApiKeyAndRunsOnceTheConfigEnablesIt() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/sdk-config.json")) {
                    return new MockResponse().setBody("{\"storageKey\":\"test\",\"reactions\":{}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        UUID workspace = UUID.randomUUID();
        UUID apiKey = UUID.randomUUID();
        welredor = new Welredor(app, workspace, apiKey, server.url("/api/").toString(), server.url("/cdn/").toString());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/cdn/workspaces/" + workspace + "/sdk-config.json", request.getPath());
        assertEquals(apiKey.toString(), request.getHeader("X-Api-Key"));
        assertEquals(app.getPackageName(), request.getHeader("X-App-Id"));

        // Until the running dependencies are built there is no user; then one is generated.
        long end = System.currentTimeMillis() + 10_000;
        while (welredor.currentUserId().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(welredor.currentUserId().isEmpty());
        assertEquals(workspace.toString(), welredor.workspaceId());
    }
}
