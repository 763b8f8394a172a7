/*
 * Keeps string state in SharedPreferences that are opened lazily by PreferencesFactory, with one
 * file per organisation id. The constructor runs migrate right away. migrate reads the stored
 * version number, with 0 when it is absent, and then clears, trims or converts older data and
 * stamps version 48. After that, putString, getString and clear read and write single keys through
 * the same preferences instance. Every write goes through an editor that is committed with
 * apply(), so the change shows in memory at once and reaches disk in the background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

import arrow.core.Some;

import kotlin.LazyKt;

/**
 * A [KeyValueStore] backed by shared preferences.
 */
public final class PreferenceStore implements KeyValueStore {
    /**
     * Holder for the SharedPreferences. The first getValue() call runs PreferencesFactory, and
     * later calls return the same instance.
     */
    private final kotlin.Lazy preferences;

    /**
     * @param organisationId The organisationId, used to group related pieces of state.
     * @param context        The Android context in which we persist state.
     * @param moshi          The JSON processor.
     */
    public PreferenceStore(String organisationId, Context context, Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(organisationId, "organisationId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");

        // This must be assigned before migrate(moshi), because migrate reaches the preferences
        // through getPreferences() and would find a null field if the order were swapped.
        preferences = LazyKt.lazy(new PreferencesFactory(context, organisationId));

        migrate(moshi);
    }

    /**
     * Converts the layout used at version 27. All changes are staged on one editor and applied
     * once. copyUnquoted reads the committed values, not the edits staged earlier in this method.
     */
    private void migrateLegacy(Moshi moshi) {
        SharedPreferences.Editor editor = getPreferences().edit();

        List keys = kotlin.collections.CollectionsKt.listOf(new StateKey[]{StateKey.SessionIdKey.INSTANCE, StateKey.LastActivityTimestampKey.INSTANCE, StateKey.ConfigurationKey.INSTANCE, StateKey.DeviceIdKey.INSTANCE});
        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            StateKey stateKey = (StateKey) key;
            copyUnquoted(this, editor, stateKey.getKey());
        }

        editor.remove(StateKey.ScriptKey.INSTANCE.getKey());
        final NoOpLogger logger = new NoOpLogger();
        StateValueFactory factory = new StateValueFactory(this, moshi, logger);
        // Reads the legacy pair through a StateValueFactory backed by this same store, with a
        // NoOpLogger as its reporter.
        Object legacy = StateKey.UserIdToMetricChanceKey.INSTANCE.createFlow(factory).get();
        // fromNullable gives None when nothing is stored. Otherwise PairFirstSelector keeps the
        // String half of the pair.
        arrow.core.Option userIdOption = arrow.core.Option.Companion.fromNullable(legacy).map(PairFirstSelector.INSTANCE);
        String userId;
        if (userIdOption instanceof arrow.core.None) {
            // With no legacy pair, the user id is taken from its own key, with its quotes
            // stripped.
            copyUnquoted(this, editor, StateKey.UserIdKey.INSTANCE.getKey());
        } else {
            if (!(userIdOption instanceof Some)) {
                throw new NoWhenBranchMatchedException();
            }

            userId = (String) ((Some) userIdOption).getValue();
            editor.putString(StateKey.UserIdKey.INSTANCE.getKey(), userId);
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
        markVersion(editor).apply();
    }

    // Removes one pair of surrounding double quotes, if present.
    private static final String unquote(String $this$unquote) {
        // Example: "\"abc\"" becomes "abc", "abc" is returned as is, and null stays null. A lone
        // "\"" both starts and ends with a quote, so it becomes an empty string.
        return $this$unquote != null && StringsKt.startsWith($this$unquote, '"', false) && StringsKt.endsWith($this$unquote, '"', false) ? StringsKt.dropLast(StringsKt.drop($this$unquote, 1), 1) : $this$unquote;
    }

    /**
     * If the key is absent, getString returns null, and putString(key, null) on the editor removes
     * the key.
     */
    private static final void copyUnquoted(PreferenceStore store, SharedPreferences.Editor $this$copyUnquoted, String key) {
        $this$copyUnquoted.putString(key, unquote(store.getPreferences().getString(key, (String) null)));
    }

    // Brings the stored state up to storage version 48.
    private void migrate(Moshi moshi) {
        // Example paths: 0 (no version stored) keeps only the user id; 1 to 24 drop the
        // configuration key; 27 runs migrateLegacy; 25, 26 and 28 to 47 only stamp 48; exactly 48
        // does nothing; above 48 takes the same path as 0, which stamps the version back down to
        // 48.
        int version = getVersion();

        if (version < 48) {
            if (version == 0) {
                rewriteUserId();
            } else if (version <= 24) {
                removeConfigurationKey();
            } else if (version == 27) {
                migrateLegacy(moshi);
            } else {
                SharedPreferences.Editor editor = getPreferences().edit();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
                markVersion(editor).apply();
            }

        } else {
            if (version > 48) {
                rewriteUserId();
            }

        }
    }

    private void removeConfigurationKey() {
        SharedPreferences.Editor editor = getPreferences().edit().remove(StateKey.ConfigurationKey.INSTANCE.getKey());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()…oryKey.Configuration.key)");
        markVersion(editor).apply();
    }

    private void rewriteUserId() {
        StateKey userIdKey = StateKey.UserIdKey.INSTANCE;
        String userId = getString(userIdKey.getKey());
        // The user id has to be read before clear() wipes every key. If it was null, the putString
        // below removes the key, so only the version remains.
        clear();
        SharedPreferences.Editor editor = getPreferences().edit().putString(userIdKey.getKey(), userId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()…ryKey.UserId.key, userId)");
        markVersion(editor).apply();
    }

    @Override
    public void putString(String key, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        // A null value removes the key instead of storing null.
        getPreferences().edit().putString(key, value).apply();
    }

    @Override
    public void clear() {
        getPreferences().edit().clear().apply();
    }

    private SharedPreferences getPreferences() {
        Object value = preferences.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-sharedPreferences>(...)");
        return (SharedPreferences) value;
    }

    private SharedPreferences.Editor markVersion(SharedPreferences.Editor editor) {
        SharedPreferences.Editor result = editor.putInt(StateKey.VersionKey.INSTANCE.getKey(), 48);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "putInt(RepositoryKey.Ver… BuildConfig.SDK_VERSION)");
        return result;
    }

    @Override
    public String getString(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences().getString(key, (String) null);
    }

    public int getVersion() {
        // Returns 0 both for a fresh file and for data written before versioning, and migrate
        // treats both the same way.
        return getPreferences().getInt(StateKey.VersionKey.INSTANCE.getKey(), 0);
    }
}
