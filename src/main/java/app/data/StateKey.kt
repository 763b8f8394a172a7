/*
 * Defines named state entries and, for most of them, builds a typed Repository for each entry.
 * Every object with a createFlow method passes its key string and an adapter from the caller's
 * StateValueFactory to KeyedStateValue through one of the two protected helpers. Generic value
 * types are written out with Moshi's Types.newParameterizedType, because a plain class literal
 * loses type arguments such as List<Int>. Non-generic types are passed as class literals.
 * VersionKey and ConfigurationKey expose only their key string and have no createFlow.
 */
package app.data

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.state.PersistedState
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Date

/**
 * Both helpers below hand this key to KeyedStateValue unchanged, so each object's string is the
 * only thing that names its entry.
 */
sealed class StateKey(val key: String) {

    /**
     * Strings use the factory's dedicated stringAdapter, so no reflective Type has to be built for
     * them.
     */
    protected fun stringValue(factory: StateValueFactory): Repository<String> =
        KeyedStateValue(key, factory.stringAdapter())

    /**
     * Nothing in this signature ties T to type. Each caller must pass a Type that matches the
     * Repository type it declares, because the compiler cannot check that match.
     */
    protected fun <T> typedValue(factory: StateValueFactory, type: Type): Repository<T> =
        KeyedStateValue<T>(this.key, factory.adapter(type))

    /**
     * No createFlow here, so code that uses this key works with the key string directly.
     */
    object VersionKey : StateKey("version")

    object UserIdKey : StateKey("userId") {

        fun createFlow(factory: StateValueFactory): Repository<String> = stringValue(factory)
    }

    object ScriptKey : StateKey("script") {

        fun createFlow(factory: StateValueFactory): Repository<String> = stringValue(factory)
    }

    object SessionIdKey : StateKey("sessionId") {

        fun createFlow(factory: StateValueFactory): Repository<String> = stringValue(factory)
    }

    object LastActivityTimestampKey : StateKey("lastActivityTimestamp") {

        fun createFlow(factory: StateValueFactory): Repository<String> = stringValue(factory)
    }

    object ConfigurationKey : StateKey("configuration")

    object CachedSegmentsKey : StateKey("cachedSegments") {

        fun createFlow(factory: StateValueFactory): Repository<List<Int>> {
            // javaObjectType yields java.lang.Integer, because a generic type argument must be a
            // boxed type; Int::class.java would give primitive int.
            val type = Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
            return typedValue(factory, type)
        }
    }

    object CachedReactionsKey : StateKey("cachedReactions") {

        fun createFlow(factory: StateValueFactory): Repository<Map<String, List<Int>>> {
            val listType = Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
            // Built from the inside out: List<Integer> first, then used as the value type of
            // Map<String, List<Integer>>.
            val type = Types.newParameterizedType(Map::class.java, String::class.java, listType)
            return typedValue(factory, type)
        }
    }

    object CachedCohortsKey : StateKey("cachedCohorts") {

        fun createFlow(factory: StateValueFactory): Repository<List<String>> {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            return typedValue(factory, type)
        }
    }

    object CachedActivationsKey : StateKey("cachedActivations") {

        fun createFlow(factory: StateValueFactory): Repository<Map<String, List<String>>> {
            // Same inside-out pattern as CachedReactionsKey, with String elements instead of
            // Integer.
            val listType = Types.newParameterizedType(List::class.java, String::class.java)
            val type = Types.newParameterizedType(Map::class.java, String::class.java, listType)
            return typedValue(factory, type)
        }
    }

    object UserIdToLatestFetchedEventTimeKey : StateKey("userIdToLatestFetchedEventTime") {

        fun createFlow(factory: StateValueFactory): Repository<Pair<String, Date>> {
            // The stored value is one String–Date pair, not a map, so the repository holds a
            // single such pair at a time.
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, Date::class.java)
            return typedValue(factory, type)
        }
    }

    object UserIdToLastEventFetchMillisKey : StateKey("userIdToLastEventFetchMillis") {

        fun createFlow(factory: StateValueFactory): Repository<Pair<String, Long>> {
            // Long is boxed through javaObjectType for the same reason as Integer in
            // CachedSegmentsKey.
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, Long::class.javaObjectType)
            return typedValue(factory, type)
        }
    }

    object LookalikeDataKey : StateKey("lookalikeData") {

        /**
         * LookalikeData is passed as a class literal because no type arguments need to be kept.
         */
        fun createFlow(factory: StateValueFactory): Repository<LookalikeData> =
            typedValue(factory, LookalikeData::class.java)
    }

    object ThirdPartyDataKey : StateKey("thirdPartyData") {

        fun createFlow(factory: StateValueFactory): Repository<Pair<Map<String, String>, Map<String, List<String>>>> {
            val mapStringToString = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            val listOfStrings = Types.newParameterizedType(List::class.java, String::class.java)
            val mapStringToListOfStrings =
                Types.newParameterizedType(Map::class.java, String::class.java, listOfStrings)
            // The outer Pair joins two maps that were built first: Map<String, String> and
            // Map<String, List<String>>.
            val type = Types.newParameterizedType(Pair::class.java, mapStringToString, mapStringToListOfStrings)
            return typedValue(factory, type)
        }
    }

    object UserIdToMetricChanceKey : StateKey("userIdToMetricChance") {

        fun createFlow(factory: StateValueFactory): Repository<Pair<String, Int>> {
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, Int::class.javaObjectType)
            return typedValue(factory, type)
        }
    }

    object QueryStatesKey : StateKey("queryStates") {

        /**
         * Builds the type Pair<String, Map<String, EventSyncQueryState>>, so every query state is
         * read back as the event-sync variant.
         */
        fun createFlow(factory: StateValueFactory): Repository<Pair<String, Map<String, QueryState.EventSyncQueryState>>> {
            val queryMap = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                QueryState.EventSyncQueryState::class.java
            )
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, queryMap)
            return typedValue(factory, type)
        }
    }

    object InternalQueryStatesKey : StateKey("internalQueryStates") {

        /**
         * Same shape as QueryStatesKey, but the map values are the state-sync variant, so the two
         * keys cannot share an adapter type.
         */
        fun createFlow(factory: StateValueFactory): Repository<Pair<String, Map<String, QueryState.StateSyncQueryState>>> {
            val queryMap = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                QueryState.StateSyncQueryState::class.java
            )
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, queryMap)
            return typedValue(factory, type)
        }
    }

    object ExternalQueryStatesKey : StateKey("externalQueryStates") {
        /**
         * This type matches MigratedLegacyQueryStatesKey exactly, so only the key string keeps the
         * two entries apart.
         */
        fun createFlow(factory: StateValueFactory): Repository<Pair<String, String>> {
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java)
            return typedValue(factory, type)
        }
    }

    object MigratedLegacyQueryStatesKey : StateKey("migratedLegacyQueryStates") {
        fun createFlow(factory: StateValueFactory): Repository<Pair<String, String>> {
            val type = Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java)
            return typedValue(factory, type)
        }
    }

    object LastSentStateKey : StateKey("lastSentState") {

        /**
         * PersistedState is a plain class literal, like LookalikeDataKey.
         */
        fun createFlow(factory: StateValueFactory): Repository<PersistedState> =
            typedValue(factory, PersistedState::class.java)
    }

    object DeviceIdKey : StateKey("deviceId") {

        fun createFlow(factory: StateValueFactory): Repository<String> = stringValue(factory)
    }

    object StateSyncChanceKey : StateKey("stateSyncChance") {

        /**
         * The boxed Integer Type is needed for the adapter, while the Repository is declared with
         * Kotlin's Int.
         */
        fun createFlow(factory: StateValueFactory): Repository<Int> =
            typedValue(factory, Int::class.javaObjectType)
    }

    object StateSyncScriptKey : StateKey("stateSyncScript") {

        /**
         * The return type is inferred as Repository<String> from stringValue, unlike the other
         * objects, which declare it explicitly.
         */
        fun createFlow(factory: StateValueFactory) = stringValue(factory)
    }
}
