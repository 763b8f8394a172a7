/*
 * Gives the representative value of a unique name limit as a string primitive. A null limit
 * becomes an empty string, so the slot always holds a string.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class CountNamePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.UniqueLimit<String>, JsonPrimitive> {

  public static final CountNamePrimitive INSTANCE=new CountNamePrimitive();

  CountNamePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.UniqueLimit<String> limit) {
    String v=limit.getLimit();
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(v==null?"":v);
  }

}
