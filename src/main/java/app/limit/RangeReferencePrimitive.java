/*
 * Gives the representative value of a count reference limit as a JSON primitive built from the
 * limit's number.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class RangeReferencePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.CountLimit<Number>, JsonPrimitive> {

  public static final RangeReferencePrimitive INSTANCE=new RangeReferencePrimitive();

  RangeReferencePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.CountLimit<Number> limit) {
    Number x=limit.getLimit();
    // A null limit passes null to JsonPrimitive, which yields JsonNull, so the slot still appears
    // in the selector list.
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(x!=null?x.getNumber():null);
  }

}
