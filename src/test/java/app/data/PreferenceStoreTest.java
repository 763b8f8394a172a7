/*
 * Checks PreferenceStore and the StateKey flows built on it through StateValueFactory, against
 * Robolectric SharedPreferences. Values written through one store are read back by a new store of
 * the same name. Typed values are kept as JSON through Moshi with the Pair adapter, and decode
 * failures go to a reporter whose messages are collected in a list. The last two tests seed the
 * backing preferences directly to show how an older or unversioned file is migrated when a store
 * opens.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import app.json.PairJsonAdapterFactory;
import com.squareup.moshi.Moshi;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Moshi moshi = new Moshi.Builder().add(PairJsonAdapterFactory.FACTORY).build();
    private final List<String> reported = new ArrayList<>();

    private StateValueFactory factory(PreferenceStore store) {
        // The reporter keeps only the message and drops the throwable.
        return new StateValueFactory(store, moshi, (message, t) -> reported.add(message));
    }

    @Test
    public void keepsTypedStateAcrossRuns() {
        StateValueFactory first = factory(new PreferenceStore("org", context, moshi));
        StateKey.UserIdKey.INSTANCE.createFlow(first).write("user-1");
        StateKey.CachedSegmentsKey.INSTANCE.createFlow(first).write(Arrays.asList(3, 5));

        // A second store over the same name sees the first one's writes, much as the next app run
        // would.
        StateValueFactory next = factory(new PreferenceStore("org", context, moshi));
        assertEquals("user-1", StateKey.UserIdKey.INSTANCE.createFlow(next).get());
        assertEquals(Arrays.asList(3, 5), StateKey.CachedSegmentsKey.INSTANCE.createFlow(next).get());
        // read gives the stored JSON text, while get gives the decoded list.
        assertEquals("[3,5]", StateKey.CachedSegmentsKey.INSTANCE.createFlow(next).read());
    }

    @Test
    public void absentAndRemovedValuesReadAsNull() {
        PreferenceStore store = new PreferenceStore("org", context, moshi);
        Repository<String> userId = StateKey.UserIdKey.INSTANCE.createFlow(factory(store));
        assertNull(userId.get());
        assertNull(userId.read());

        userId.write("user-1");
        // Writing null removes the key rather than storing null, so the raw store reads null as
        // well.
        userId.write(null);
        assertNull(userId.get());
        assertNull(store.getString("userId"));
    }

    @Test
    public void undecodableValueIsReportedAndReadsAsNull() {
        PreferenceStore store = new PreferenceStore("org", context, moshi);
        // The raw text is not JSON, so get reports "Error reading" followed by the key name and
        // returns null rather than throwing.
        store.putString("cachedSegments", "not json");
        assertNull(StateKey.CachedSegmentsKey.INSTANCE.createFlow(factory(store)).get());
        assertEquals(Arrays.asList("Error reading cachedSegments"), reported);
    }

    @Test
    public void namedStoresAreKeptApart() {
        PreferenceStore a = new PreferenceStore("a", context, moshi);
        PreferenceStore b = new PreferenceStore("b", context, moshi);
        a.putString("deviceId", "device-a");
        b.putString("deviceId", "device-b");
        // Clearing one name leaves the file of another name untouched.
        a.clear();
        assertNull(a.getString("deviceId"));
        assertEquals("device-b", b.getString("deviceId"));
    }

    @Test
    public void version27RewritesLegacyValues() {
        // Seeds the file behind the store named org as version 27, holding quoted JSON strings, a
        // script key and a two-element userIdToMetricChance array.
        SharedPreferences prefs = context.getSharedPreferences("welredor-org", 0);
        prefs.edit().putInt("version", 27)
                .putString("sessionId", "\"s-1\"")
                .putString("userId", "\"old\"")
                .putString("script", "x")
                .putString("userIdToMetricChance", "[\"legacy\",7]")
                .commit();

        // Opening the store migrates the file: sessionId loses its quotes, userId is taken from
        // the pair's first element over the old userId, script is dropped, and the version becomes
        // 48.
        PreferenceStore store = new PreferenceStore("org", context, moshi);
        assertEquals("s-1", store.getString("sessionId"));
        assertEquals("legacy", store.getString("userId"));
        assertNull(store.getString("script"));
        assertEquals(48, store.getVersion());
    }

    @Test
    public void unversionedStoreKeepsOnlyTheUserId() {
        // With no version key, migration keeps only userId and drops everything else, such as
        // deviceId.
        context.getSharedPreferences("welredor-org", 0).edit()
                .putString("userId", "u").putString("deviceId", "d").commit();

        PreferenceStore store = new PreferenceStore("org", context, moshi);
        assertEquals("u", store.getString("userId"));
        assertNull(store.getString("deviceId"));
        assertEquals(48, store.getVersion());
    }
}
