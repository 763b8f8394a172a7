// Stand-in for the Renberix analytics SDK (com.renberix.core, minified): one custom event with its properties.
package eh;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final String name;
    private final Map<String, Serializable> properties = new LinkedHashMap<>();

    public b_2(String name) {
        this.name = name;
    }

    /** Sets one property. */
    public b_2 h(String key, Serializable value) {
        properties.put(key, value);
        return this;
    }

    public String getName() {
        return name;
    }

    public Map<String, Serializable> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "Event(" + name + ", " + properties + ")";
    }
}
