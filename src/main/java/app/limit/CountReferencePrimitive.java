/*
 * Gives the representative value of a unique reference limit as a JSON primitive built from the
 * limit's number.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class CountReferencePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.UniqueLimit<Number>, JsonPrimitive> {

  public static final CountReferencePrimitive INSTANCE=new CountReferencePrimitive();

  CountReferencePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.UniqueLimit<Number> limit) {
    Number x=limit.getLimit();
    // A null limit passes null to JsonPrimitive, which yields JsonNull, so the slot is still
    // present in the selector list.
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(x!=null?x.getNumber():null);
  }

}
