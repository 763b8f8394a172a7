/*
 * Declares the single operation for saving an external alias, together with a companion factory
 * that builds the AliasStorageImpl implementation. Callers such as AliasProviderAdapter pass an
 * identity, the provider tag, and an optional cookie cache time and expiry.
 */
package app.identify;

import ad.tracking.AdTrackingRepository;

import app.report.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import logging.Logger;

import kotlinx.coroutines.CoroutineScope;

import app.data.AliasDao;

/**
 * Storage for external aliases.
 */
public interface AliasStorage {
    /**
     * Exposes the factory singleton, so callers can write
     * AliasStorage.Companion.createAliasStorage.
     */
    AliasStorageFactory Companion = AliasStorageFactory.INSTANCE;

    /**
     * cookieCacheTime and expiresAt may be null, and AliasProviderAdapter passes null for both.
     */
    void storeAlias(tuple.Identity<String> identity, String tag, Integer cookieCacheTime, Date expiresAt);

    /**
     * Factory for creating an alias storage instance.
     */
    
    final class AliasStorageFactory {
        static final AliasStorageFactory INSTANCE = new AliasStorageFactory();
        
        /**
         * The private constructor leaves INSTANCE as the only factory.
         */
        private AliasStorageFactory() {}

        /**
         * Each argument goes through Intrinsics.checkNotNullParameter, then a new AliasStorageImpl is built on every call.
         */
        public final AliasStorage createAliasStorage(AliasDao dao, ErrorReporter errorReporter, Logger logger,
                AdTrackingRepository debugActionRecorder,
                CoroutineScope scope, dm.a_2<Long> currentTimeFunc) {
            Intrinsics.checkNotNullParameter(dao, "dao");
            Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
            Intrinsics.checkNotNullParameter(logger, "logger");
            Intrinsics.checkNotNullParameter(debugActionRecorder, "debugActionRecorder");
            Intrinsics.checkNotNullParameter(scope, "scope");
            Intrinsics.checkNotNullParameter(currentTimeFunc, "currentTimeFunc");
            return new AliasStorageImpl(dao, errorReporter, logger, debugActionRecorder, scope, currentTimeFunc);
        }
    }
}
