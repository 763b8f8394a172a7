/*
 * Mutable evaluation context: a timestamp read on demand, an identifier, a label, three
 * string-keyed maps of lists, flags and doubles, and a three-string callback. Instances come from
 * FACTORY.create. It takes a supplier rather than a value, so each getTimestamp call reads the
 * timestamp afresh.
 */
package app.query;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public interface StateHolder {
      StateHolderFactory FACTORY = StateHolderFactory.INSTANCE;

      long getTimestamp();

      String getIdentifier();

      void setIdentifier(String identifier);

      Map<String, List<String>> getListMap();

      void setListMap(Map<String, ? extends List<String>> listMap);

      Map<String, Map<String, Boolean>> getFlagMap();

      void setFlagMap(Map<String, ? extends Map<String, Boolean>> flagMap);

      Map<String, Map<String, Map<String, Double>>> getDoubleMap();

      void setDoubleMap(Map<String, ? extends Map<String, ? extends Map<String, Double>>> doubleMap);

      String getLabel();

      void setLabel(String label);

      Function3<String, String, String, Unit> getCallback();

      void setCallback(Function3<? super String, ? super String, ? super String, Unit> callback);

      final class StateHolderFactory {
        static final StateHolderFactory INSTANCE;

        public final StateHolder create(Function0<Long> timestamp) {
            return new StateHolderImpl(timestamp);
        }

        private StateHolderFactory() {
        }

        /**
         * Creates the single factory when the class initializes. The constructor is private, so
         * this is the only instance.
         */
        static
        {
            StateHolderFactory factory = new StateHolderFactory();
            INSTANCE = factory;
        }
    }
}
