// Adapter: R8's minified name for kotlinx.serialization.json.JsonElementKt (b = JsonPrimitive(String), a = JsonPrimitive(Number)).
package zm;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class g_2 {
    private g_2() {
    }

    public static JsonPrimitive b(String value) {
        return JsonElementKt.JsonPrimitive(value);
    }

    public static JsonPrimitive a(Number value) {
        return JsonElementKt.JsonPrimitive(value);
    }
}
