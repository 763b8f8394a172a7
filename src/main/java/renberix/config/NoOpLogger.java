/*
 * Logger that discards every message at every level. Each method only rejects a null message
 * through the Kotlin null check; the Throwable may be null and is ignored.
 */
package renberix.config;

import renberix.base.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Does nothing.
 */
public final class NoOpLogger implements Logger {
	@Override
	public void verbose(String message, Throwable details) {
		// A null message still fails here even though nothing is written.
		Intrinsics.checkNotNullParameter(message, "message");    }

	@Override
	public void debug(String message, Throwable details) {
		Intrinsics.checkNotNullParameter(message, "message");    }

	@Override
	public void info(String message, Throwable details) {
		Intrinsics.checkNotNullParameter(message, "message");    }

	@Override
	public void warning(String message, Throwable details) {
		Intrinsics.checkNotNullParameter(message, "message");    }

	@Override
	public void error(String message, Throwable details) {
		Intrinsics.checkNotNullParameter(message, "message");    }
}
