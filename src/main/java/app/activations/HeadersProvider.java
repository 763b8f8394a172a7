package app.activations;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.g_2;

public interface HeadersProvider {

    /**
     * A flow of header maps; each name maps to a list of values.
     */
    public abstract g_2<Map<String, List<String>>> getHeaders();
}
