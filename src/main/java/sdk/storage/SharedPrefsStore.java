/*
 * Stores SDK strings in Android SharedPreferences and fans each change out to observer callbacks,
 * the first being PreferenceLogger. Writes use apply, so the in-memory preferences change at once
 * while disk writes finish in the background. Observers are then told on the caller's thread.
 */
package sdk.storage;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import renberix.config.RenberixRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single process-wide store over the private RenberixSDKPreferences file; every put and remove is
 * also reported to all observers.
 */
public final class SharedPrefsStore implements KeyValueStore {

    public static final SharedPrefsStore INSTANCE = new SharedPrefsStore();
    /**
     * Appended to by addObserver and never trimmed; a callback added twice is called twice per
     * change.
     */
    private static List<Function2<String, String, Unit>> observers;

    private SharedPrefsStore() {
    }

    static {
        ArrayList arrayList = new ArrayList();
        observers = arrayList;
        // Registration happens in the static initialiser after the list exists, so logging is in
        // place before any put or remove can run.
        INSTANCE.addObserver(PreferenceLogger.INSTANCE);
    }

    @Override
    public void put(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        preferences().edit().putString(key, value).apply();
        Unit unit = Unit.INSTANCE;
        notifyObservers(key, value);
    }

    @Override
    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        preferences().edit().remove(key).apply();
        Unit unit = Unit.INSTANCE;
        // A null value tells observers the key was removed.
        notifyObservers(key, null);
    }

    private final void notifyObservers(String key, String value) {
        Iterator<Function2<String, String, Unit>> it = observers.iterator();
        while (it.hasNext()) {
            ((Function2) it.next()).invoke(key, value);
        }
    }

    private final SharedPreferences preferences() {
        // Resolved on every call from the registry's application context, so the store depends on
        // that config being available whenever it is used; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = RenberixRegistry.INSTANCE.getConfig().getApplicationContext().getSharedPreferences("RenberixSDKPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "Registry.config.applicat…xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }

    @Override
    public String get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A missing key reads as null.
        return preferences().getString(key, null);
    }

    public void addObserver(Function2<? super String, ? super String, Unit> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        observers.add((Function2<String, String, Unit>) observer);
    }
}
