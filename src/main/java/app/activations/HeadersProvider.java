/*
 * Supplies request headers as a flow emitting maps from header name to value lists.
 */
package app.activations;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

public interface HeadersProvider {

    public abstract Flow<Map<String, List<String>>> getHeaders();
}
