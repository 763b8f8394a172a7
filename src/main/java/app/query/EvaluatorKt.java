package app.query;

import app.limit.Arguments;
import app.limit.Binding;
import app.limit.CommandGroup;
import app.limit.Limit;
import app.limit.Result;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.List;
import java.util.Map;

public final class EvaluatorKt {
    /**
     * For a [Binding] whose arguments are a map node holding an unbounded limit,
     * extracts its groups [Map]
     */
    private static final Map<String, Binding> segmentMap(Binding binding) {
        Map groups;
        // A command value of another type throws ClassCastException here instead of yielding null.
        CommandGroup value = (CommandGroup) binding.getCommandResult().value();
        Limit limit = null;
        // Any mismatch returns null instead of throwing: no command value, arguments that are not
        // a MapNode, or a limit that is not Unbounded.
        Arguments arguments = value != null ? value.getArguments() : null;
        Arguments.MapNode mapNode = arguments instanceof Arguments.MapNode ? (Arguments.MapNode) arguments : null;
        if (mapNode != null) {
            limit = mapNode.getValue();
        }
        Limit.Unbounded unbounded = limit instanceof Limit.Unbounded ? (Limit.Unbounded) limit : null;
        if (unbounded != null) {
            groups = unbounded.getGroups();
        } else {
            groups = null;
        }
        return groups;
    }

    /**
     * For a [Binding] whose arguments are a [Arguments.ListArguments],
     * extracts those arguments
     */
    private static final Arguments.ListArguments getStateValue(Binding binding) {
        Arguments arguments;
        CommandGroup value = (CommandGroup) binding.getCommandResult().value();
        if (value != null) {
            arguments = value.getArguments();
        } else {
            arguments = null;
        }
        return arguments != null ? asSegmentValue(arguments) : null;
    }

    private static final Pair<app.limit.Number, app.limit.Number> buildStatePair(Binding binding) {
        Arguments.ListArguments stateArgs = getStateValue(binding);
        List<Result<app.limit.Number>> list = stateArgs != null ? stateArgs.getItems() : null;
        Integer s = list != null ? list.size() : null;
        // Two items give (first, second). One item gives (first, 0.0). Null item values become
        // 0.0. Zero items, three or more, or non-list arguments give null.
        return (s != null && s.intValue() == 2) ? TuplesKt.to(orZero(list.get(0).value()), orZero(list.get(1).value())) : ((s != null && s.intValue() == 1) ? TuplesKt.to(orZero(list.get(0).value()), new app.limit.Number.FloatNumber(0.0)) : null);
    }

    private static final app.limit.Number firstValue(Binding binding) {
        List<Result<app.limit.Number>> it;
        Arguments.ListArguments stateArgs = getStateValue(binding);
        if (stateArgs != null) {
            it = stateArgs.getItems();
        } else {
            it = null;
        }
        // Only an exactly-one-item list counts. Unlike buildStatePair, a null item value is
        // returned as null, not zero.
        return (it != null && it.size() == 1) ? it.get(0).value() : null;
    }

    /**
     * Returns the arguments as a [Arguments.ListArguments], or null if they are of another kind
     */
    private static final Arguments.ListArguments asSegmentValue(Arguments arguments) {
        return arguments instanceof Arguments.ListArguments ? (Arguments.ListArguments) arguments : null;
    }

    private static final app.limit.Number orZero(app.limit.Number it) {
        // Allocates a fresh 0.0 FloatNumber on every null.
        return it == null ? new app.limit.Number.FloatNumber(0.0D) : it;
    }

    /**
     * AND two boolean query results
     */
    public static final StepResult andResults(StepResult a, StepResult b) {
        // b.asBoolean() is not called when a is false.
        return StepResult.Companion.ofBoolean(a.asBoolean() && b.asBoolean());
    }

    /**
     * OR two boolean query results
     */
    public static final StepResult orResults(StepResult a, StepResult b) {
        // b.asBoolean() is not called when a is true.
        return StepResult.Companion.ofBoolean(a.asBoolean() || b.asBoolean());
    }

    /**
     * Add two query StepResults as longs
     */
    public static final Number sumValues(StepResult a, StepResult other) {
        // Each side is truncated to long before adding, so 1.7 + 2.9 gives 1 + 2 = 3. Overflow
        // wraps without error.
        return a.asNumber().longValue() + other.asNumber().longValue();
    }

    public static final StepResult toQueryResultType(Object value) {
        StepResult it;
        // Only Boolean and Number are accepted. Strings and null throw IllegalArgumentException,
        // with the value in the message.
        if (value instanceof Boolean) {
            it = StepResult.Companion.ofBoolean((Boolean) value);
        } else if (value instanceof Number) {
            it = StepResult.Companion.ofNumber((Number) value);
        } else {
            throw new IllegalArgumentException("Cannot coerce to QueryResultType: " + value);
        }

        return it;
    }

    /**
     * Public access to the segment map of a binding.
     */
    public static final Map getSegmentMap(Binding binding) {
        return segmentMap(binding);
    }

    /**
     * Public access to the single value of a binding.
     */
    public static final app.limit.Number getFirstValue(Binding binding) {
        return firstValue(binding);
    }

    /**
     * Public access to the list arguments of arguments.
     */
    public static final Arguments.ListArguments toSegmentValue(Arguments arguments) {
        return asSegmentValue(arguments);
    }

    /**
     * Public access to the value pair of a binding.
     */
    public static final Pair getStatePair(Binding binding) {
        return buildStatePair(binding);
    }
}
