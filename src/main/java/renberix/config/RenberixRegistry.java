/*
 * Process-wide service locator built as a singleton. It keeps a cache of built objects and a map
 * of factories, both keyed by Kotlin class and exposed through getters so callers can register
 * entries. getConfig and getLogger read the cache first; otherwise they run the matching factory,
 * type-check the result and cache it. The other getters return fixed singletons. The static block
 * registers LoggerFactory, so getLogger works with no setup, but Config has no factory here, so
 * getConfig throws MissingConfig until a Config instance or factory is put into one of the maps.
 */
package renberix.config;

import android.app.Application;

import com.renberix.core.InvalidRegistration;
import com.renberix.core.MissingConfig;
import com.renberix.core.MissingRegistration;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import renberix.base.Config;
import renberix.base.ConfigBuilders;
import renberix.base.DefaultEnvironment;
import renberix.base.Environment;
import renberix.base.Logger;

import renberix.lifecycle.ActivityCallbacks;
import renberix.lifecycle.SessionTracker;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

import sdk.storage.KeyValueStore;
import sdk.storage.SharedPrefsStore;

import renberix.identity.IdentityManager;
import renberix.identity.IdentityManagers;

public final class RenberixRegistry {
	private static final Environment environment;
	/**
	 * Objects already built or registered, keyed by class; getConfig and getLogger fill this on
	 * first use.
	 */
	private static final Map<KClass, Object> instances;
	/**
	 * Suppliers used when no instance of the right type is cached for a key.
	 */
	private static final Map<KClass, Function0<Object>> factories;
	public static final RenberixRegistry INSTANCE;

	static {
		RenberixRegistry registry = new RenberixRegistry();
		INSTANCE = registry;
		environment = DefaultEnvironment.INSTANCE;
		instances = new LinkedHashMap<>();
		factories = new LinkedHashMap<>();

		LoggerFactory loggerFactory = LoggerFactory.INSTANCE;
		KClass loggerKey = Reflection.getOrCreateKotlinClass(Logger.class);
		// Dropping any cached Logger first makes the next getLogger build one from the newly
		// registered factory.
		registry.getInstances().remove(loggerKey);
		registry.getFactories().put(loggerKey, loggerFactory);
	}

	private RenberixRegistry() {
	}

	public final Environment getEnvironment() {
		return environment;
	}

	public final Config getConfig() {
		try {
			KClass key = Reflection.getOrCreateKotlinClass(Config.class);
			Object instance = getInstances().get(key);
			// A cached value of the wrong type is treated as missing, and the factory is tried
			// instead.
			if (!(instance instanceof Config)) {
				Function0<Object> factory = getFactories().get(key);
				if (factory != null) {
					instance = factory.invoke();
				} else {
					instance = null;
				}
				// A factory that returns a wrong-typed object gives InvalidRegistration; no result
				// at all gives MissingConfig for the Config key and MissingRegistration for any
				// other key.
				if (!(instance instanceof Config)) {
					if (instance != null) {
						throw new InvalidRegistration(key);
					}
					if (Intrinsics.areEqual(key, Reflection.getOrCreateKotlinClass(Config.class))) {
						throw new MissingConfig();
					}
					throw new MissingRegistration(key);
				}
				// Caching the built value means the factory runs only once per key, until the
				// entry is removed.
				getInstances().put(key, instance);
			}
			return (Config) instance;
		} catch (Throwable thrown) {
			// The exception is rethrown unchanged, checked or not, rather than wrapped.
			throw sneakyThrow(thrown);
		}
	}

	public final Config.Builder getConfigBuilder() {
		return new ConfigBuilders.Builder();
	}

	public final KeyValueStore getNetworkClient() {
		return SharedPrefsStore.INSTANCE;
	}

	public final Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
		return ActivityCallbacks.INSTANCE;
	}

	/**
	 * The same ActivityCallbacks object serves as both the lifecycle callbacks and the session
	 * tracker.
	 */
	public final SessionTracker getSessionTracker() {
		return ActivityCallbacks.INSTANCE;
	}

	public final Logger getLogger() {
		try {
			KClass key = Reflection.getOrCreateKotlinClass(Logger.class);
			Object instance = getInstances().get(key);
			if (!(instance instanceof Logger)) {
				Function0<Object> factory = getFactories().get(key);
				if (factory != null) {
					// With only the default registration, the first call creates a NoOpLogger
					// through LoggerFactory, and later calls return that cached instance.
					instance = factory.invoke();
				} else {
					instance = null;
				}
				if (!(instance instanceof Logger)) {
					if (instance != null) {
						throw new InvalidRegistration(key);
					}
					if (Intrinsics.areEqual(key, Reflection.getOrCreateKotlinClass(Config.class))) {
						throw new MissingConfig();
					}
					throw new MissingRegistration(key);
				}
				getInstances().put(key, instance);
			}
			return (Logger) instance;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final IdentityManager getIdentityManager() {
		return IdentityManagers.INSTANCE;
	}

	public final Map<KClass, Function0<Object>> getFactories() {
		return factories;
	}

	public final Map<KClass, Object> getInstances() {
		return instances;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to a type variable is unchecked, so the throwable is thrown as it is; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
