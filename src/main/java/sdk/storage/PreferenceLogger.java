/*
 * Two-argument callback that SharedPrefsStore registers as its first observer; each write or
 * removal it hears is sent as a debug line to the Renberix registry's logger.
 */
package sdk.storage;

import renberix.config.RenberixRegistry;
import renberix.base.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferenceLogger extends Lambda<Unit> implements Function2<String, String, Unit> {

    public static final PreferenceLogger INSTANCE = new PreferenceLogger();

    public final void log(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Formats as key=value; a removal arrives with a null value and so appears as key=null.
        RenberixRegistry.INSTANCE.getLogger().debug(key + "=" + value, null);
    }

    PreferenceLogger() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(String key, String value) {
        log(key, value);
        return Unit.INSTANCE;
    }
}
