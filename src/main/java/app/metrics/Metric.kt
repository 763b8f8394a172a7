package app.metrics

typealias Labels = Map<String, Any>

/**
 * Labels default to an empty map, so metrics without labels still compare equal when name and
 * value match.
 */
class Metric(val name: String, val value: Double, val labels: Labels = emptyMap()) {
    companion object Factory {
        /** The factory as Java callers reach it: Metric.factory. */
        @JvmField
        val factory: Factory = this

        /** Metric-function names the sync and state code use. */
        fun calculateDelta(duration: Long) = calculateDeltaQueryLanguageSeconds(duration)

        fun updateExternal(duration: Long) = externalStateQueryLanguageSeconds(duration)

        fun eventProcessing(duration: Long) = eventsQueryLanguageSeconds(duration)

        fun scriptTime(duration: Long) = initialisationTaskDurationSeconds(duration)

        fun online(connected: Boolean) = initialisationTotal(connected)

        fun count(byteCount: Int) = queryStatesByteTotal(byteCount)

        /**
         * Durations are taken as milliseconds; for example, 1500 becomes 1.5 seconds.
         */
        private fun toSeconds(duration: Long): Double = duration / 1000.0

        fun eventsBatchNoResponseTotal(count: Int) =
            Metric("sdk_events_batch_no_response_total", count.toDouble())

        fun eventsBatchSizeTotal(count: Int) = Metric("sdk_events_batch_size_total", count.toDouble())

        fun heapMemoryLimitFractionUsed(fraction: Double) = Metric("sdk_heap_memory_limit_fraction_used", fraction)

        fun heapMemoryBytesUsed(bytes: Long) = Metric("sdk_heap_memory_bytes_used", bytes.toDouble())

        /**
         * Measures the time taken to calculate the deltas
         */
        fun calculateDeltaQueryLanguageSeconds(duration: Long) =
            Metric("sdk_calculate_delta_querylanguage_seconds", toSeconds(duration))

        /**
         * Measures the time taken to query the events
         */
        fun eventsQueryLanguageSeconds(duration: Long) =
            Metric("sdk_events_querylanguage_seconds", toSeconds(duration))

        /**
         * Measures the duration of a call to [function], with
         * a flag [onUiThread] to indicate if this is on the ui or background thread
         */
        fun functionCallDurationSeconds(function: WebBridgeCommand, duration: Long, onUiThread: Boolean) =
            Metric(
                "sdk_function_call_duration_seconds",
                toSeconds(duration),
                mapOf("function_name" to function.value, "thread" to if (onUiThread) "ui" else "background")
            )

        /**
         * Counts an initialisation, with an indication of whether there is connectivity.
         */
        fun initialisationTotal(connected: Boolean) =
            Metric(
                "sdk_initialisation_total",
                1.0,
                mapOf("connectivity" to if (connected) "online" else "offline")
            )

        /**
         * Measures the time taken to complete the initialisation task.
         */
        fun initialisationTaskDurationSeconds(duration: Long) =
            Metric(
                "sdk_initialisation_task_duration_seconds",
                toSeconds(duration),
                mapOf("sdk_version" to "1.8.1")
            )

        /**
         * Measures the time taken to merge existing states during migration.
         */
        fun mergeStatesMigrationSeconds(duration: Long) =
            Metric(
                "sdk_merge_states_migration_seconds",
                toSeconds(duration),
                mapOf("sdk_version" to "1.8.1")
            )

        /**
         * Measures the time taken by the direct state migration.
         */
        fun directStateMigrationSeconds(duration: Long) =
            Metric(
                "sdk_direct_state_migration_seconds",
                toSeconds(duration),
                mapOf("sdk_version" to "1.8.1")
            )

        /**
         * Measures the time taken to replay the cached states during migration.
         */
        fun cacheReplayMigrationSeconds(duration: Long) =
            Metric(
                "sdk_cache_replay_migration_seconds",
                toSeconds(duration),
                mapOf("sdk_version" to "1.8.1")
            )

        /**
         * Measures the time taken to fetch an external state's data
         */
        fun externalStateQueryLanguageSeconds(duration: Long) =
            Metric("sdk_external_state_querylanguage_seconds", toSeconds(duration))

        /**
         * The size of the request payload used when querying for states.
         */
        fun queryStatesByteTotal(byteCount: Int) =
            Metric("sdk_query_states_byte_total", byteCount.toDouble())

        /**
         * Metric with a caller-supplied name
         */
        fun namedMetric(name: String, value: Int) =
            Metric(name, value.toDouble())
    }

    // Equality uses name, value and labels, the same three fields that hashCode combines, so equal
    // metrics always hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Metric) return false
        if (name != other.name) return false
        // compareTo is used instead of ==, so NaN equals NaN, and 0.0 and -0.0 are different. This
        // matches Double.hashCode, which also gives NaN one hash and tells 0.0 from -0.0.
        if (value.compareTo(other.value) != 0) return false
        // Map equality ignores entry order, so the same labels built in a different order still
        // compare equal.
        if (labels != other.labels) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The multiplier 31 spreads the field hashes; swapping name and value therefore changes
        // the result.
        result = 31 * result + value.hashCode()
        result = 31 * result + labels.hashCode()
        return result
    }

    override fun toString(): String {
        return "Metric(name=$name, value=$value, labels=$labels)"
    }
}
