/*
 * Opens the SharedPreferences file for one organisation when the lazy holder in PreferenceStore
 * first asks for it.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import dm.a_2;

final class PreferencesFactory extends em.t_2<SharedPreferences> implements a_2<SharedPreferences> {
    final Context context;
    final String organisationId;

    PreferencesFactory(Context $context, String $organisationId) {
        super(0);
        this.context = $context;
        this.organisationId = $organisationId;
    }

    @Override
    public final SharedPreferences invoke() {
        // Mode 0 is Context.MODE_PRIVATE. Because the organisation id is appended to a fixed
        // prefix, different ids get separate files.
        return this.context.getSharedPreferences("welredor-" + this.organisationId, 0);
    }
}
