/*
 * A three-argument callback that ignores its inputs and returns Unit. StateHolderImpl installs the
 * shared INSTANCE as its default callback.
 */
package app.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class NoOpLogger extends Lambda implements Function3 {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public Object invoke(Object id, Object label, Object message) {
        // Each argument must be a String or null, or this cast throws.
        this.log((String)id, (String)label, (String)message);
        return Unit.INSTANCE;
    }

    // Default callback: does nothing.
    public final void log(String id, String label, String message) {
    }

    NoOpLogger() {
        super(3);
    }
}
