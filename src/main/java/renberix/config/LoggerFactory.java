/*
 * Zero-argument function that returns a new NoOpLogger on each call; RenberixRegistry registers it
 * as the default Logger factory.
 */
package renberix.config;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class LoggerFactory extends Lambda<Object> implements Function0<Object> {
	public static final LoggerFactory INSTANCE = new LoggerFactory();

	LoggerFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new NoOpLogger();
	}
}
