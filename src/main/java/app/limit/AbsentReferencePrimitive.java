/*
 * Supplies the representative value for an unbounded reference limit. Its null result makes the
 * encoder omit that slot, leaving only the children object.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class AbsentReferencePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.Unbounded<Number>, JsonPrimitive> {

  public static final AbsentReferencePrimitive INSTANCE=new AbsentReferencePrimitive();

  AbsentReferencePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.Unbounded<Number> it) {
    return null;
  }

}
