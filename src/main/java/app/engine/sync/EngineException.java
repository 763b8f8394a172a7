/*
 * Throwable that wraps a cause with a context label; its localized message reports only the
 * context, while the cause stays available through getCause.
 */
package app.engine.sync;

import kotlin.jvm.internal.Intrinsics;

public final class EngineException extends Throwable {
    private final String context;

    public EngineException(String context, Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cause, "cause");
        this.context = context;
    }

    @Override // java.lang.Throwable
    public String getLocalizedMessage() {
        return "Engine Execution error - context: " + this.context;
    }
}
