/*
 * Opens an editor, passes it to the supplied call, then saves whatever was staged with apply,
 * which writes asynchronously.
 */
package app.util;

import android.content.SharedPreferences;

import dm.l_2;

import kotlin.Unit;

public final class SharedPreferencesExtensionsKt {
    public static final void edit(SharedPreferences sharedPreferences, l_2<? super SharedPreferences.Editor, Unit> call) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        call.invoke(editor);
        editor.apply();
    }
}
