/*
 * Encodes the group of a count name limit as a JSON object. Each name maps to its binding as
 * encoded by the shared StateJsonEncoder instance.
 */
package app.limit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.collections.MapsKt;

final class RangeNameObject extends em.t_2<JsonObject> implements dm.l_2<Limit.CountLimit<String>, JsonObject> {

  public static final RangeNameObject INSTANCE=new RangeNameObject();

  RangeNameObject() {
    super(1);
  }

  @Override
  public final JsonObject invoke(Limit.CountLimit<String> limit) {
    Map<String, Binding> group=limit.getGroup();
    // The map is sized from the group so it does not rehash, and LinkedHashMap keeps the group's
    // order in the output object.
    Map destination=new LinkedHashMap<>(MapsKt.mapCapacity(group.size()));
    for(Map.Entry entry : group.entrySet()) {
      destination.put(entry.getKey(), StateJsonEncoder.encodeBindingEntry(StateJsonEncoder.instance, (Binding) entry.getValue()));
    }
    return new JsonObject(destination);
  }

}
