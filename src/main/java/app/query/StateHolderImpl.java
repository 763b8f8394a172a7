/*
 * StateHolder backed by plain mutable fields. The constructor starts the three maps empty and the
 * callback as NoOpLogger, while identifier and label stay null until set. Setters store the given
 * maps by reference. Getters cast the wildcard-typed fields back to the interface's exact types;
 * this unchecked cast changes only the static type.
 */
package app.query;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class StateHolderImpl implements StateHolder {
    /**
     * Supplier invoked on every timestamp read, never cached.
     */
    final Function0<Long> timestamp;
    private String identifier;
    private String label;
    private Function3<? super String, ? super String, ? super String, Unit> callback;
    private Map<String, ? extends List<String>> listMap;
    private Map<String, ? extends Map<String, Boolean>> flagMap;
    private Map<String, ? extends Map<String, ? extends Map<String, Double>>> doubleMap;

    public long getTimestamp() {
        // Each call invokes the supplier again, so two reads can differ. If the supplier returns
        // null, unboxing to long throws a NullPointerException.
        return ((Number)this.timestamp.invoke()).longValue();
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Map<String, List<String>> getListMap() {
        return (Map<String, List<String>>) (Map) this.listMap;
    }

    public void setListMap(Map<String, ? extends List<String>> listMap) {
        this.listMap = listMap;
    }

    public Map<String, Map<String, Boolean>> getFlagMap() {
        return (Map<String, Map<String, Boolean>>) (Map) this.flagMap;
    }

    public void setFlagMap(Map<String, ? extends Map<String, Boolean>> flagMap) {
        this.flagMap = flagMap;
    }

    public Map<String, Map<String, Map<String, Double>>> getDoubleMap() {
        return (Map<String, Map<String, Map<String, Double>>>) (Map) this.doubleMap;
    }

    public void setDoubleMap(Map<String, ? extends Map<String, ? extends Map<String, Double>>> doubleMap) {
        this.doubleMap = doubleMap;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Function3<String, String, String, Unit> getCallback() {
        return (Function3<String, String, String, Unit>) this.callback;
    }

    public void setCallback(Function3<? super String, ? super String, ? super String, Unit> callback) {
        this.callback = callback;
    }

    StateHolderImpl(Function0<Long> timestamp) {
        this.timestamp = timestamp;
        // Empty maps, rather than null, let callers read any map before it is set.
        this.flagMap = MapsKt.emptyMap();
        this.listMap = MapsKt.emptyMap();
        this.doubleMap = MapsKt.emptyMap();
        // With a default callback in place, callers can invoke getCallback() without a null check.
        this.callback = (Function3)NoOpLogger.INSTANCE;
    }
}
