/*
 * An ErrorReporter that checks that each message is non-null and then discards the report.
 */
package app.data;

import app.report.ErrorReporter;

public final class NoOpLogger implements ErrorReporter {
    NoOpLogger() {
    }

    @Override
    public void report(String message, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
    }
}
