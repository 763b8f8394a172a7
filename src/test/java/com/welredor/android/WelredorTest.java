/*
 * Exercises Welredor against a MockWebServer that serves a workspace config for request paths
 * ending in /sdk-config.json and returns 404 for all others. Each test starts an instance through
 * start and mostly waits in awaitRunning until a user id exists. It then checks the config
 * request, that a new page tracker drops the previous tracker's events, or that an identity is
 * stored as an alias. Database reads go through WelredorProviders with the key test, the same
 * storageKey the served config names. tearDown closes the instance before stopping the server.
 */
package com.welredor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import app.data.AliasEntity;
import app.dependencies.WelredorProviders;
import app.engagement.PausableEventSink;

import com.welredor.android.common.room.WelredorDb;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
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
    /**
     * Set by each test so tearDown can close it, and still null if start threw before returning.
     */
    private Welredor welredor;

    @After
    public void tearDown() throws Exception {
        if (welredor != null) welredor.close();
        server.shutdown();
    }

    private Welredor start(Application app, UUID workspace, UUID apiKey) throws Exception {
        // The dispatcher is installed before the server starts, so even the first request gets an
        // answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so only a path ending exactly in
                // /sdk-config.json gets the config.
                if (request.getPath().endsWith("/sdk-config.json")) {
                    return new MockResponse().setBody("{\"storageKey\":\"test\",\"reactions\":{}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The api and cdn bases are separate paths on the same server; the config fetch is
        // expected under the cdn base.
        return new Welredor(app, workspace, apiKey, server.url("/api/").toString(), server.url("/cdn/").toString());
    }

    /**
     * Polls every 50 ms for up to 10 seconds and returns quietly on timeout, leaving the caller's
     * assertions to catch it.
     */
    private void awaitRunning() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (welredor.currentUserId().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void fetchesItsWorkspaceConfigWithTheApiKeyAndRunsOnceTheConfigEnablesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UUID workspace = UUID.randomUUID();
        UUID apiKey = UUID.randomUUID();
        welredor = start(app, workspace, apiKey);

        // Waits up to ten seconds for the first request, which should be the config fetch.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/cdn/workspaces/" + workspace + "/sdk-config.json", request.getPath());
        assertEquals(apiKey.toString(), request.getHeader("X-Api-Key"));
        assertEquals(app.getPackageName(), request.getHeader("X-App-Id"));

        // Until the running dependencies are built there is no user; then one is generated.
        awaitRunning();
        assertFalse(welredor.currentUserId().isEmpty());
        assertEquals(workspace.toString(), welredor.workspaceId());
    }

    @Test
    public void aNewPageTrackerClosesThePreviousOneWhoseLaterEventsAreDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        welredor = start(app, UUID.randomUUID(), UUID.randomUUID());
        awaitRunning();

        // Opening the second tracker should close the first, so the late event emitted on the
        // first is expected to be dropped.
        PausableEventSink first = welredor.trackPage(null, "First", Uri.parse("https://example.com/a"), null);
        PausableEventSink second = welredor.trackPage(null, "Second", Uri.parse("https://example.com/b"), null);
        first.emit("late", null);
        second.emit("click", null);

        // Two page views and the click on the open tracker.
        WelredorDb db = WelredorProviders.provideDatabase(app, "test");
        long end = System.currentTimeMillis() + 10_000;
        // Polls until at least three events are stored or ten seconds pass. It then waits 200 ms
        // more, so a fourth event written late would still be counted and fail the equality.
        while (countEvents(db) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertEquals(3, countEvents(db));
        db.close();
    }

    private static int countEvents(WelredorDb db) {
        // The count runs on the io scheduler, and blockingGet waits for the result, so the query
        // stays off the test's thread.
        return Single.fromCallable(() -> db.eventDao().countEvents()).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void anIdentitySetWhileRunningIsStoredAsAnAliasUnderItsTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        welredor = start(app, UUID.randomUUID(), UUID.randomUUID());
        awaitRunning();

        // A single alias is set once the instance is running; it is written later, so the lines
        // below poll for it.
        welredor.setIdentity(java.util.Collections.singletonList(Alias.Companion.d("hbuid", "member-42", 0)));

        WelredorDb db = WelredorProviders.provideDatabase(app, "test");
        long end = System.currentTimeMillis() + 10_000;
        List<AliasEntity> aliases = storedAliases(db);
        while (aliases.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            aliases = storedAliases(db);
        }
        // Closed before the assertions so a failed check does not leave the database open.
        db.close();
        assertEquals(1, aliases.size());
        assertEquals("hbuid", aliases.get(0).getTag());
        assertEquals("member-42", aliases.get(0).getIdentity());
    }

    private static List<AliasEntity> storedAliases(WelredorDb db) {
        // blockingFirst returns the first list the aliases stream emits, which may still be empty
        // while the write is pending.
        return db.aliasDao().aliases().blockingFirst();
    }
}
