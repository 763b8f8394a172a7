/*
 * Tests ConfigSync, which polls a workspace's SDK configuration over HTTP through a caching
 * wrapper and publishes new values to subscribers. The computation scheduler is swapped for a
 * TestScheduler so the poll interval is driven by hand. The io scheduler is swapped for trampoline
 * so fetches finish inline. The cases cover the interval taken from the fetched configuration,
 * falling back to the stored copy on a server error, ignoring it on a client error, polling on
 * after a failed fetch, and refresh clearing the stored copy.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import com.welredor.android.config.api.ConfigApi;
import com.welredor.android.config.api.model.SdkConfiguration;

import common.ConfigStore;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;



import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private final MockWebServer server = new MockWebServer();
    private final TestScheduler time = new TestScheduler();
    private final MapStore store = new MapStore();
    private ConfigSync sync;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Timers on the computation scheduler fire only when advanceTimeBy moves this clock, so
        // the test decides when each poll runs.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        // Trampoline runs io work on the calling thread, so each fetch completes inside
        // advanceTimeBy, before the assertions that follow.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ConfigApi api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigApi.class);
        // Errors are neither retried nor logged, so a failed fetch reaches ConfigSync exactly as
        // Retrofit raised it.
        sync = new ConfigSync("ws1", new CachingConfigApi(api, store), new QuietLogger(), new PassThroughErrors());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /**
     * Builds a reply with only a storage key and a refresh interval in seconds. Any other field
     * keeps the value Moshi gives an absent key.
     */
    private static MockResponse config(String storageKey, int refreshSeconds) {
        return new MockResponse().setBody("{\"storageKey\":\"" + storageKey + "\",\"configRefreshSeconds\":" + refreshSeconds + "}");
    }

    @Test
    public void pollsTheWorkspaceConfigurationAndPublishesIt() throws Exception {
        server.enqueue(config("first", 60));
        server.enqueue(config("second", 60));
        TestObserver<SdkConfiguration> published = sync.observeConfigSingle().test();

        sync.runPolling().subscribe();
        // Advancing by zero still runs work due at the current time, which fires the first poll
        // without any wait.
        time.advanceTimeBy(0, TimeUnit.SECONDS);

        assertEquals("/workspaces/ws1/sdk-config.json", server.takeRequest().getPath());
        published.assertValueCount(1);
        assertEquals("first", published.values().get(0).getStorageKey());
        // The fetched value is also cached under the workspace id. That is the copy later used as
        // the fallback.
        assertEquals("first", store.values.get("ws1").getStorageKey());

        // The next fetch waits for the interval the configuration gave.
        time.advanceTimeBy(59, TimeUnit.SECONDS);
        published.assertValueCount(1);
        // After 59 seconds the second poll is still pending. One more second reaches the 60
        // seconds the first configuration asked for.
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        published.assertValueCount(2);
        assertEquals("second", published.values().get(1).getStorageKey());
    }

    @Test
    public void serverErrorFallsBackToTheStoredConfiguration() {
        SdkConfiguration stored = parse("{\"storageKey\":\"stored\"}");
        store.put("ws1", stored);
        // A 5xx status must make the sync publish the stored configuration instead, and the
        // polling Completable must not error.
        server.enqueue(new MockResponse().setResponseCode(503));
        TestObserver<SdkConfiguration> published = sync.observeConfigSingle().test();

        TestObserver<Void> polling = sync.runPolling().test();
        time.advanceTimeBy(0, TimeUnit.SECONDS);

        published.assertValue(stored);
        polling.assertNoErrors();
    }

    @Test
    public void clientErrorSkipsTheStoreAndFailsWhenNothingWasPublished() {
        store.put("ws1", parse("{\"storageKey\":\"stored\"}"));
        // A 404 counts as a client error. The stored copy exists but is not used, nothing is
        // published, and with no earlier value the polling fails with Retrofit's HttpException.
        server.enqueue(new MockResponse().setResponseCode(404));
        TestObserver<SdkConfiguration> published = sync.observeConfigSingle().test();

        TestObserver<Void> polling = sync.runPolling().test();
        time.advanceTimeBy(0, TimeUnit.SECONDS);

        published.assertNoValues();
        polling.assertError(HttpException.class);
    }

    @Test
    public void failedPollKeepsTheLastConfigurationAndPollingGoesOn() {
        server.enqueue(config("first", 10));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(config("third", 10));
        TestObserver<SdkConfiguration> published = sync.observeConfigSingle().test();

        TestObserver<Void> polling = sync.runPolling().test();
        time.advanceTimeBy(0, TimeUnit.SECONDS);
        // This second poll, 10 seconds after the first, receives the 404.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        // The failed poll resumed with "first": unchanged, so nothing new was published.
        published.assertValueCount(1);
        // The third poll, at 20 seconds, succeeds, and its new storage key becomes the second
        // published value.
        time.advanceTimeBy(10, TimeUnit.SECONDS);

        polling.assertNoErrors();
        published.assertValueCount(2);
        assertEquals("third", published.values().get(1).getStorageKey());
    }

    @Test
    public void refreshClearsTheStoredCopy() {
        store.put("ws1", parse("{}"));
        sync.refresh();
        // The two checks together show the key is kept with a null value rather than removed.
        assertTrue(store.values.containsKey("ws1"));
        assertNull(store.values.get("ws1"));
    }

    /**
     * Shared with DeviceSupportCheckerTest. A checked IOException is rethrown as an AssertionError
     * so a bad fixture fails the test.
     */
    static SdkConfiguration parse(String json) {
        try {
            return new Moshi.Builder().build().adapter(SdkConfiguration.class).fromJson(json);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An in-memory ConfigStore backed by a HashMap. It is exposed as values so tests can seed the
     * cache and inspect it directly; a null is stored like any other value.
     */
    static final class MapStore implements ConfigStore<SdkConfiguration> {
        final Map<String, SdkConfiguration> values = new HashMap<>();

        @Override
        public SdkConfiguration get(String key) {
            return values.get(key);
        }

        @Override
        public void put(String key, SdkConfiguration value) {
            values.put(key, value);
        }
    }
}
