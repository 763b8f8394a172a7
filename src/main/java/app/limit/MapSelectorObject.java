/*
 * Encodes the groups of an unbounded reference limit as a JSON object keyed by each reference's
 * printed number text, with each binding encoded through the shared encoder instance.
 */
package app.limit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

final class MapSelectorObject extends em.t_2<JsonObject> implements dm.l_2<Limit.Unbounded<Number>, JsonObject> {

  public static final MapSelectorObject INSTANCE=new MapSelectorObject();

  MapSelectorObject() {
    super(1);
  }

  @Override
  public final JsonObject invoke(Limit.Unbounded<Number> g) {
    Map<Number, Binding> groups=g.getGroups();
    Collection pairs=new ArrayList<>(groups.size());
    for(Map.Entry<Number, Binding> entry : groups.entrySet()) {
      StateJsonEncoder encoder=StateJsonEncoder.instance;
      pairs.add(TuplesKt.to(StateJsonEncoder.printReference(encoder, entry.getKey()), StateJsonEncoder.encodeBindingEntry(encoder, entry.getValue())));
    }
    // toMap keeps pair order. References that print to the same text collide, and the later pair
    // wins.
    Map map=MapsKt.toMap(pairs);
    return new JsonObject(map);
  }

}
