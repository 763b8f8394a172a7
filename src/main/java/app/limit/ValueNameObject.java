/*
 * Encodes the group of a windowed name limit as a JSON object. Each name maps to its binding as
 * encoded by the shared StateJsonEncoder instance.
 */
package app.limit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.collections.MapsKt;

final class ValueNameObject extends em.t_2<JsonObject> implements dm.l_2<Limit.Windowed<String>, JsonObject> {

  public static final ValueNameObject INSTANCE=new ValueNameObject();

  ValueNameObject() {
    super(1);
  }

  @Override
  public final JsonObject invoke(Limit.Windowed<String> g) {
    Map<String, Binding> group=g.getGroup();
    // The map is sized from the group so it does not rehash, and LinkedHashMap keeps the group's
    // iteration order in the output.
    Map destination=new LinkedHashMap<>(MapsKt.mapCapacity(group.size()));
    for(Map.Entry entry : group.entrySet()) {
      destination.put(entry.getKey(), StateJsonEncoder.encodeBindingEntry(StateJsonEncoder.instance, (Binding) entry.getValue()));
    }
    return new JsonObject(destination);
  }

}
