/*
 * Contract for computing a user's next state. It merges snapshots into JSON, parses external state
 * JSON, applies events, event batches and operations, and reports the configured segment keys.
 * Each state-changing call returns a Result that pairs the new UserState with its error messages.
 * ProcessorFactory.create parses the configured queries through a QueryInterpreter over the given
 * NumberReader. It then passes the parsed query map, the dependencies, the reader and the segment
 * names to StateProcessorImpl.
 */
package app.query;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import cyravel.QueryInterpreter;

import app.reader.NumberReader;
import vk.Row;

/**
 * Computes the new state for a user in response to an event or other operation.
 */
public interface StateProcessor<P> {
      ProcessorFactory FACTORY = ProcessorFactory.INSTANCE;

      String mergeStates(Snapshot leftState, Snapshot rightState);

      Pair<Result, String> parseExternalState(UserState state, String externalStateJson);

      Result sendEvent(UserState state, String eventName, List<? extends Row<P>> queries);

      Result runOperation(UserState state, StateUpdate operation);

      Result applyEvents(UserState state, List<? extends Row<P>> queries);

      Set<String> getSegmentNames();

      final class ProcessorFactory {
        static final ProcessorFactory INSTANCE;

        /**
         * Query parsing happens here, before construction, so a parse failure throws from create
         * and no processor is built.
         */
        public final <P> StateProcessor<P> create(ProcessorConfig config, NumberReader<P> propertyReader) {
            Map queryMap = (new QueryInterpreter<>(propertyReader)).parse(config.getQueries());
            Map<String, String> segmentNames = config.getSegmentNames();
            Map deps = config.getQueries().getDependencies();
            return new StateProcessorImpl<>(queryMap, deps, propertyReader, segmentNames);
        }

        private ProcessorFactory() {
        }

        static {
            ProcessorFactory factory = new ProcessorFactory();
            INSTANCE = factory;
        }
    }

    public final class Result {
        private final UserState userState;
        private final List<String> errors;

        public final List<String> getErrors() {
            return this.errors;
        }

        public final UserState getUserState() {
            return this.userState;
        }

        public String toString() {
            return "Result(userState=" + this.userState + ", errors=" + this.errors + ")";
        }

        /**
         * Identity short-circuits. Otherwise both fields are compared with areEqual, which treats
         * two nulls as equal.
         */
        public boolean equals(Object object) {
            if (this != object) {
                if ((object instanceof Result)) {
                    if (!Intrinsics.areEqual(this.userState, ((Result)object).userState)) return false;
                    if (!Intrinsics.areEqual(this.errors, ((Result)object).errors)) return false;
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * Calls hashCode directly on both fields, so a null userState or errors list throws here
         * even though equals accepts nulls.
         */
        public int hashCode() {
            int result = this.userState.hashCode();

            result = result * 31 + this.errors.hashCode();

            return result;
        }

        public Result(UserState userState, List<String> errors) {
            super();
            this.userState = userState;
            this.errors = errors;
        }
    }
}
