/*
 * Encodes the groups of an unbounded name limit as a JSON object. Each name maps to its binding as
 * encoded by the shared StateJsonEncoder instance.
 */
package app.limit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.collections.MapsKt;

final class MapNameObject extends em.t_2<JsonObject> implements dm.l_2<Limit.Unbounded<String>, JsonObject> {

  public static final MapNameObject INSTANCE=new MapNameObject();

  MapNameObject() {
    super(1);
  }

  @Override
  public final JsonObject invoke(Limit.Unbounded<String> g) {
    Map<String, Binding> groups=g.getGroups();
    // The map is sized from the groups to avoid rehashing, and LinkedHashMap preserves the groups'
    // iteration order in the output.
    Map destination=new LinkedHashMap<>(MapsKt.mapCapacity(groups.size()));
    for(Map.Entry entry : groups.entrySet()) {
      destination.put(entry.getKey(), StateJsonEncoder.encodeBindingEntry(StateJsonEncoder.instance, (Binding) entry.getValue()));
    }
    return new JsonObject(destination);
  }

}
