// Stand-in for the Renberix analytics SDK (com.renberix.core, minified): the identified user's properties.
package eh;

import java.util.Map;

public class f_2 {
    private final Map<g_2, String> properties;

    public f_2(Map<g_2, String> properties) {
        this.properties = properties;
    }

    public Map<g_2, String> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "Identity(" + properties + ")";
    }
}
