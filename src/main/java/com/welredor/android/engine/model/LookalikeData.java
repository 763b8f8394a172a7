/*
 * Wraps the list of lookalike models, each a string-keyed map, and takes its equality and hash
 * from that list alone.
 */
package com.welredor.android.engine.model;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The workspace's lookalike models, as the lookalike API serves them.
 */
public final class LookalikeData {
    private final List<Map<String, Object>> lookalikes;

    public LookalikeData(List<Map<String, Object>> lookalikes) {
        this.lookalikes = lookalikes;
    }

    public List<Map<String, Object>> getLookalikes() {
        return lookalikes;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals copes with null, so two instances that both hold null are equal;
        // otherwise the lists are compared element by element.
        return other instanceof LookalikeData && Objects.equals(lookalikes, ((LookalikeData) other).lookalikes);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(lookalikes);
    }
}
