/*
 * Implements StateProcessor on top of a QueryEngine and a Lattice taken from
 * Lattice.defaultLattice. Event, batch and operation calls each wrap one engine call in a
 * Function0 and run it through resultOrError. That method turns any throwable into an error result
 * and merges the returned query states into a copy of the UserState. mergeStates widens left and
 * right snapshot bindings per key and encodes them as JSON. parseExternalState decodes incoming
 * JSON, keeps each key's configured segment, joins it with the current external state, and returns
 * both the new Result and its JSON.
 */
package app.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MagicApiIntrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.modules.SerializersModule;

import app.limit.Binding;
import app.limit.Lattice;
import app.limit.StateJsonEncoder;

import app.reader.NumberReader;
import vk.Row;

final class StateProcessorImpl<P> implements StateProcessor<P> {
    private final QueryEngine<P> engine;
    /**
     * Maps each state key to the one segment name whose binding is kept for it. Merge and parse
     * drop any key that is not listed here.
     */
    private final Map<String, String> segmentNames;
    /**
     * Lattice used for widen in mergeStates and join in parseExternalState. The same instance is
     * handed to the engine.
     */
    private final Lattice evaluator;

    /**
     * Any Throwable from the operation becomes an empty query map plus one error message, so the
     * existing query states are returned unchanged. On success MapsKt.plus lets the result's
     * states override existing ones per key. For example, {a:x, b:y} plus {b:z} gives {a:x, b:z}.
     * External state and effects carry over as they are, and activations are read only after the
     * operation has run.
     */
    private final Result resultOrError(final UserState state, Function0<QueryEngine.Result> operation) {
        QueryEngine.Result result;
        try {
            result = operation.invoke();
        } catch (Throwable e) {
            result = QueryEngine.Result.Companion.create(
                    MapsKt.emptyMap(),
                    CollectionsKt.listOf("Error executing operation: " + e));
        }

        return new Result(
                state.copy(
                        MapsKt.plus(state.getInternalQueryStates(), result.getQueries()),
                        state.getExternalStateMap(),
                        state.getEffects(),
                        state.getTpdActivations()
                ), result.getErrors()
        );
    }

    /**
     * Walks only the left snapshot's keys, so keys found only in the right snapshot are ignored.
     * Keys absent from segmentNames are dropped. A binding equal to Binding.Companion.empty()
     * after widening is left out, and each kept key maps to a one-entry map from its segment name
     * to the binding.
     */
    public String mergeStates(Snapshot leftState, Snapshot rightState) {
        Map newWitnesses = MapsKt.createMapBuilder();
        for (Map.Entry<String, SegmentState> entry : leftState.getStates().entrySet()) {
            String key = entry.getKey();
            SegmentState witness = entry.getValue();

            String segmentName = this.segmentNames.get(key);
            if (segmentName != null) {
                SegmentState right = rightState.getStates().get(key);
                Binding widened = witness.getBinding();
                // Only widen with the right state when it belongs to the same segment
                if (right != null && Intrinsics.areEqual(right.getSegmentName(), segmentName)) {
                    Binding rightBinding = right.getBinding();
                    widened = this.evaluator.widen(widened, rightBinding);
                }

                if (!Intrinsics.areEqual(widened, Binding.Companion.empty())) {
                    newWitnesses.put(key, MapsKt.mapOf(TuplesKt.to(segmentName, widened)));
                }
            }
        }

        Map mergedWitnesses = MapsKt.build(newWitnesses);
        Json.Default json = Json.Default;
        SerializersModule module = json.getSerializersModule();
        Class<Map> mapClass = Map.class;
        KTypeProjection.Companion projection = KTypeProjection.Companion;
        // Builds the runtime type Map<String, Map<String, Binding>?> for the kotlinx serializer,
        // the same shape parseExternalState decodes.
        KType type = Reflection.typeOf(mapClass, projection.invariant(Reflection.typeOf(String.class)),
                projection.invariant(Reflection.nullableTypeOf(Map.class, projection.invariant(Reflection.typeOf(String.class)), projection.invariant(Reflection.typeOf(Binding.class)))));
        MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
        return json.encodeToString(SerializersKt.serializer(module, type), mergedWitnesses);
    }

    public Result applyEvents(final UserState state, final List<? extends Row<P>> queries) {
        final class ApplyEventsTask extends Lambda<QueryEngine.Result> implements Function0<QueryEngine.Result> {
            @Override
            public final QueryEngine.Result invoke() {
                // Runs the whole batch of rows in the Event phase over the current internal
                // states, external state and effects.
                return engine.runAll(
                        state.getInternalQueryStates(),
                        state.getExternalStateMap(),
                        state.getEffects(),
                        (List) queries,
                        QueryEngine.Phase.Event
                );
            }

            ApplyEventsTask() {
                super(0);
            }
        }

        return this.resultOrError(state, new ApplyEventsTask());
    }

    /**
     * Sends an event to the engine to produce the next user state.
     */
    public Result sendEvent(final UserState state, final String eventName, final List<? extends Row<P>> queries) {
        final class SendEventTask extends Lambda<QueryEngine.Result> implements Function0<QueryEngine.Result> {
            @Override
            public final QueryEngine.Result invoke() {
                // Wraps the event name in a StateUpdate and passes it, together with the rows, to
                // applyDelta.
                return engine.applyDelta(
                        state.getInternalQueryStates(),
                        state.getExternalStateMap(),
                        state.getEffects(),
                        new StateUpdate(eventName, null, null, null, 14, null),
                        queries
                );
            }

            SendEventTask() {
                super(0);
            }
        }

        return this.resultOrError(state, new SendEventTask());
    }

    public Result runOperation(final UserState state, final StateUpdate operation) {
        final class RunOperationTask extends Lambda<QueryEngine.Result> implements Function0<QueryEngine.Result> {
            @Override
            public final QueryEngine.Result invoke() {
                // An operation equal to the StateUpdate built here from null arguments only
                // refreshes external state. Any other operation updates the environment and
                // receives a SegmentSetter bound to this state, so activations are recorded on it.
                return Intrinsics.areEqual(operation, new StateUpdate(null, null, null, null, 15, null)) ? engine.updateExternalState(state.getInternalQueryStates(), state.getExternalStateMap(), state.getEffects()) : engine.updateEnvironment(state.getInternalQueryStates(), state.getExternalStateMap(), state.getEffects(), operation, StateProcessorImpl.this.segmentSetter(state));
            }

            RunOperationTask() {
                super(0);
            }
        }

        return this.resultOrError(state, new RunOperationTask());
    }

    /**
     * Builds a new SegmentSetter for each call, bound to the given state.
     */
    private final Function3<String, String, String, Unit> segmentSetter(UserState state) {
        return new SegmentSetter(state);
    }

    /**
     * The literal text "null" means no incoming state. Any other text is decoded as Map<String,
     * Map<String, Binding>?>. Decoding sits outside any try, so malformed JSON throws to the
     * caller instead of becoming an error entry.
     */
    public Pair<Result, String> parseExternalState(UserState state, String externalStateJson) {
        Map states;
        if (Intrinsics.areEqual(externalStateJson, "null")) {
            states = MapsKt.emptyMap();
        } else {
            Json.Default json = Json.Default;
            SerializersModule module = json.getSerializersModule();
            Class<Map> mapClass = Map.class;
            KTypeProjection.Companion projection = KTypeProjection.Companion;
            KType type = Reflection.typeOf(mapClass, projection.invariant(Reflection.typeOf(String.class)),
                    projection.invariant(Reflection.nullableTypeOf(Map.class, projection.invariant(Reflection.typeOf(String.class)), projection.invariant(Reflection.typeOf(Binding.class)))));
            MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
            states = (Map) json.decodeFromString(SerializersKt.serializer(module, type), externalStateJson);
        }

        // Keep only the bindings of the segment configured for each key
        Map incoming = MapsKt.createMapBuilder();
        // Skips keys missing from segmentNames, null inner maps and inner maps without the
        // configured segment. For example, segmentNames {k:s1} with input {k:{s1:b1, s2:b2},
        // j:{s1:b3}} yields {k:b1}.
        for (Map.Entry entry : (Set<Map.Entry>) states.entrySet()) {
            String key = (String) entry.getKey();
            Map segments = (Map) entry.getValue();
            String segmentName = this.segmentNames.get(key);
            if (segmentName != null) {
                Binding binding;
                if (segments != null) {
                    binding = (Binding) segments.get(segmentName);
                } else {
                    binding = null;
                }
                if (binding != null) {
                    incoming.put(key, binding);
                }
            }
        }

        Map incomingStates = MapsKt.build(incoming);
        Map<String, Binding> current = state.getExternalStateMap();
        List errors = new ArrayList<>();
        Map joined = MapsKt.createMapBuilder();
        // Iterates the union of current and incoming keys, with incoming bindings overriding
        // current ones. A key found only in current is joined with itself. A key found only in
        // incoming has no old binding and is kept as received.
        for (Iterator iterator = MapsKt.plus(current, incomingStates).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            Binding received = (Binding) entry.getValue();
            Binding old = current.get(key);
            if (old != null) {
                // A failed join keeps the old binding and records an error, so the remaining keys
                // are still processed.
                try {
                    received = this.evaluator.join(received, old);
                } catch (Throwable t) {
                    errors.add("Failed to join external state. Had " + old + ", received " + received + ". " + t);
                    received = old;
                }
            }
            joined.put(key, received);
        }

        Map joinedStates = MapsKt.build(joined);
        // Only the external map is replaced; internal query states, effects and activations carry
        // over.
        Result result = new Result(state.copy(state.getInternalQueryStates(), joinedStates, state.getEffects(), state.getTpdActivations()), errors);
        Json.Default json = Json.Default;
        // Each joined binding becomes a JsonElement through StateJsonEncoder, so the output is a
        // flat key-to-binding map, not the nested per-segment shape accepted as input.
        Map jsonStates = new LinkedHashMap<>(MapsKt.mapCapacity(joinedStates.size()));
        for (Map.Entry entry : (Set<Map.Entry>) joinedStates.entrySet()) {
            jsonStates.put(entry.getKey(), StateJsonEncoder.toJsonTree((Binding) entry.getValue()));
        }
        SerializersModule module = json.getSerializersModule();
        Class<Map> mapClass = Map.class;
        KTypeProjection.Companion projection = KTypeProjection.Companion;
        KType type = Reflection.typeOf(mapClass, projection.invariant(Reflection.typeOf(String.class)), projection.invariant(Reflection.typeOf(JsonElement.class)));
        MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
        String encoded = json.encodeToString(SerializersKt.serializer(module, type), jsonStates);
        return new Pair<>(result, encoded);
    }

    public Set<String> getSegmentNames() {
        // Returns the keys of the configured map, not its segment-name values.
        return this.segmentNames.keySet();
    }

    /**
     * Static accessors that expose a given processor's private engine and segment setter.
     */
    public static final QueryEngine getEngine(StateProcessorImpl processor) {
        return processor.engine;
    }

    public static final Function3 getSegmentSetter(StateProcessorImpl processor, UserState state) {
        return processor.segmentSetter(state);
    }

    /**
     * The Lattice must be assigned before the engine is built, because the engine receives
     * this.evaluator. In the reverse order it would get null.
     */
    public StateProcessorImpl(Map<String, ? extends QueryEvaluator<P>> queries, Map<String, ? extends List<String>> dependencies, NumberReader<P> propertyReader, Map<String, String> segmentNames) {
        this.segmentNames = segmentNames;
        this.evaluator = Lattice.defaultLattice.lattice();
        this.engine = new QueryEngine<>(queries, segmentNames, dependencies, propertyReader, this.evaluator);
    }
}
