/*
 * Checks the key-value store returned by the registry's getNetworkClient. Values it writes land in
 * the app's shared preferences file, and a second lookup reads them back. The getOrPut helper
 * returns a stored value, and once the key is removed it returns the fallback instead. A Config
 * supplying the Robolectric application context is registered before each test and removed after
 * it.
 */
package sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renberix.base.Config;
import renberix.config.RenberixRegistry;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerConfig() {
        // Keyed by Config's Kotlin class. Removing it in dropConfig stops this instance from
        // leaking into other tests.
        RenberixRegistry.INSTANCE.getInstances().put(Reflection.getOrCreateKotlinClass(Config.class), new Config() {
            @Override
            public Context getApplicationContext() {
                return context;
            }

            @Override
            public String companyId() {
                return "c1";
            }
        });
    }

    @After
    public void dropConfig() {
        RenberixRegistry.INSTANCE.getInstances().remove(Reflection.getOrCreateKotlinClass(Config.class));
    }

    @Test
    public void keepsSettingsInSharedPreferences() {
        KeyValueStore store = RenberixRegistry.INSTANCE.getNetworkClient();
        store.put("user_id", "u-42");
        // Reading the preferences file directly shows the store writes through to it, not to a
        // private cache.
        assertEquals("u-42", context.getSharedPreferences("RenberixSDKPreferences", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals("u-42", RenberixRegistry.INSTANCE.getNetworkClient().get("user_id"));

        // The stored value wins, and the fallback's value is ignored.
        assertEquals("u-42", StoreUtilsKt.getOrPut(store, "user_id", () -> "other"));
        store.remove("user_id");
        assertNull(store.get("user_id"));
        // After removal the key is absent, so getOrPut yields the fallback.
        assertEquals("other", StoreUtilsKt.getOrPut(store, "user_id", () -> "other"));
    }
}
