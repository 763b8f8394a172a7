/*
 * Gives the representative value of a count name limit as a string primitive. A null limit becomes
 * an empty string, so the slot always holds a string.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class RangeNamePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.CountLimit<String>, JsonPrimitive> {

  public static final RangeNamePrimitive INSTANCE=new RangeNamePrimitive();

  RangeNamePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.CountLimit<String> limit) {
    String v=limit.getLimit();
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(v==null?"":v);
  }

}
