/*
 * Singleton supplying the fixed message handed to the network error handler when a script fetch
 * fails.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function0;
import em.Lambda;

final class ScriptErrorMessage extends Lambda<String> implements Function0<String> {
    public static final ScriptErrorMessage INSTANCE = new ScriptErrorMessage();

    ScriptErrorMessage() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Error retrieving script";
    }
}
