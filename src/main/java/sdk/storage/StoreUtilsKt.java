/*
 * Helper for any KeyValueStore that returns the stored value for a key, or creates, saves and
 * returns one.
 */
package sdk.storage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StoreUtilsKt {

    public static final String getOrPut(KeyValueStore keyValueStore, String key, Function0<String> fallback) {
        Intrinsics.checkNotNullParameter(keyValueStore, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fallback, "fallback");
        String str = keyValueStore.get(key);
        // Only a missing key triggers the fallback, and an empty stored string is returned as is;
        // the fallback's value is saved first, so later calls read it.
        if (str == null) {
            String value = fallback.invoke();
            keyValueStore.put(key, value);
            str = value;
        }
        return str;
    }
}
