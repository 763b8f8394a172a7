/*
 * Holds the SDK's tunable settings, each field starting at the default written beside it and read
 * through the getters or the one-letter accessors, which return the same fields. The fields are
 * private and non-final with no setters, so within this class only their initializers give them
 * values. Equality and hashing both go through values(), which packs every field into one array,
 * so two configurations are equal only when all twenty-eight fields match, with lists and maps
 * compared by content. Reaction holds one list of ids for each key of the reactions map and joins
 * that comparison through its own equals.
 */
package com.welredor.android.config.api.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The workspace's SDK configuration, as served by the config API. A field missing from the JSON
 * keeps its default below. The short accessors are the names the decompiled callers use.
 */
public final class SdkConfiguration {
    private String storageKey = "welredor";
    /**
     * Defaults to 3600 seconds, which is one hour.
     */
    private long configRefreshSeconds = 3600L;
    private long jitterWindowSeconds = 0L;
    private boolean trimMemoryStartEnabled = true;
    /**
     * The empty collections from Collections are immutable, so a configuration that never received
     * these fields holds read-only empty values, and adding to what the getters return throws
     * UnsupportedOperationException.
     */
    private List<Integer> trimMemoryLevels = Collections.emptyList();
    private Map<String, List<String>> disabledOsVersions = Collections.emptyMap();
    private List<String> disabledSdkVersions = Collections.emptyList();
    private Map<String, List<String>> disabledAppVersions = Collections.emptyMap();
    private int eventsPerMinute = 60;
    private long scriptRefreshSeconds = 600L;
    private int geoIspTimeoutSeconds = 5;
    private int watsonTimeoutSeconds = 5;
    private int metricBatchSizeLimit = 100;
    private long metricPublishDelayInSeconds = 60L;
    private int metricsChance = 0;
    private int maxStoredMetrics = 1000;
    private long debounceSeconds = 5L;
    private long cacheSeconds = 0L;
    private boolean trimEventsEnabled = false;
    private int eventsToKeep = 1000;
    private int batchSize = 50;
    private int cacheSize = 1000;
    private int retryLimit = 3;
    private long errorQuotaPeriodInSeconds = 3600L;
    private int errorQuotaLimit = 10;
    private int eventsCacheSizeLimit = 1000;
    private Map<String, Reaction> reactions = Collections.emptyMap();
    /**
     * Defaults to 1800 seconds, which is thirty minutes.
     */
    private long sessionTimeoutInSeconds = 1800L;

    /** The ids that one reaction (ad server) is given. */
    public static final class Reaction {
        /**
         * Starts empty, so a Reaction built with the no-argument constructor equals any other
         * Reaction whose ids list is empty.
         */
        private List<Double> ids = Collections.emptyList();

        public Reaction() {
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show
         * through getIds and change equals and hashCode.
         */
        public Reaction(List<Double> ids) {
            this.ids = ids;
        }

        public List<Double> getIds() {
            return ids;
        }

        @Override
        public boolean equals(Object other) {
            // Compares only ids, by List.equals, so order matters: [1.0, 2.0] and [2.0, 1.0] are
            // not equal.
            return other instanceof Reaction && ids.equals(((Reaction) other).ids);
        }

        @Override
        public int hashCode() {
            // Built from ids alone, to stay consistent with equals.
            return ids.hashCode();
        }
    }

    public SdkConfiguration() {
    }

    public String getStorageKey() { return storageKey; }
    public long getConfigRefreshSeconds() { return configRefreshSeconds; }
    public long getJitterWindowSeconds() { return jitterWindowSeconds; }
    public boolean getTrimMemoryStartEnabled() { return trimMemoryStartEnabled; }
    public List<Integer> getTrimMemoryLevels() { return trimMemoryLevels; }
    public Map<String, List<String>> getDisabledOsVersions() { return disabledOsVersions; }
    public List<String> getDisabledSdkVersions() { return disabledSdkVersions; }
    public Map<String, List<String>> getDisabledAppVersions() { return disabledAppVersions; }
    public int getEventsPerMinute() { return eventsPerMinute; }
    public long getScriptRefreshSeconds() { return scriptRefreshSeconds; }
    public int getGeoIspTimeoutSeconds() { return geoIspTimeoutSeconds; }
    public int getWatsonTimeoutSeconds() { return watsonTimeoutSeconds; }
    public int getMetricBatchSizeLimit() { return metricBatchSizeLimit; }
    public long getMetricPublishDelayInSeconds() { return metricPublishDelayInSeconds; }
    public int getMetricsChance() { return metricsChance; }
    public int getMaxStoredMetrics() { return maxStoredMetrics; }
    public long getDebounceSeconds() { return debounceSeconds; }
    public long getCacheSeconds() { return cacheSeconds; }
    public boolean getTrimEventsEnabled() { return trimEventsEnabled; }
    public int getEventsToKeep() { return eventsToKeep; }
    public int getBatchSize() { return batchSize; }
    public int getCacheSize() { return cacheSize; }
    public int getRetryLimit() { return retryLimit; }
    public long getErrorQuotaPeriodInSeconds() { return errorQuotaPeriodInSeconds; }
    public int getErrorQuotaLimit() { return errorQuotaLimit; }
    public int getEventsCacheSizeLimit() { return eventsCacheSizeLimit; }
    public Map<String, Reaction> getReactions() { return reactions; }
    public long getSessionTimeoutInSeconds() { return sessionTimeoutInSeconds; }

    /** jitterWindowSeconds */
    public long s() { return jitterWindowSeconds; }
    /** trimMemoryStartEnabled */
    public boolean q() { return trimMemoryStartEnabled; }
    /** trimMemoryLevels */
    public List<Integer> G() { return trimMemoryLevels; }
    /** eventsPerMinute */
    public int n() { return eventsPerMinute; }
    /** scriptRefreshSeconds */
    public long r() { return scriptRefreshSeconds; }
    /** geoIspTimeoutSeconds */
    public Integer p() { return geoIspTimeoutSeconds; }
    /** watsonTimeoutSeconds */
    public Integer I() { return watsonTimeoutSeconds; }

    /**
     * Boxes every field into one array in declaration order; a field added to the class but left
     * out here is ignored by both equals and hashCode.
     */
    private Object[] values() {
        return new Object[]{storageKey, configRefreshSeconds, jitterWindowSeconds, trimMemoryStartEnabled,
                trimMemoryLevels, disabledOsVersions, disabledSdkVersions, disabledAppVersions, eventsPerMinute,
                scriptRefreshSeconds, geoIspTimeoutSeconds, watsonTimeoutSeconds, metricBatchSizeLimit,
                metricPublishDelayInSeconds, metricsChance, maxStoredMetrics, debounceSeconds, cacheSeconds,
                trimEventsEnabled, eventsToKeep, batchSize, cacheSize, retryLimit, errorQuotaPeriodInSeconds,
                errorQuotaLimit, eventsCacheSizeLimit, reactions, sessionTimeoutInSeconds};
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals compares element by element with equals, so the boxed numbers, the lists,
        // the maps and the Reaction values are compared by value; null or an object of another
        // class gives false.
        return other instanceof SdkConfiguration && Arrays.equals(values(), ((SdkConfiguration) other).values());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines each element's hash in order, so equal configurations hash
        // alike.
        return Arrays.hashCode(values());
    }
}
