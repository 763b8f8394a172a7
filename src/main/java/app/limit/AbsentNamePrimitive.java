/*
 * Supplies the representative value for an unbounded name limit. The null result makes the encoder
 * omit that slot from the selector list.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class AbsentNamePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.Unbounded<String>, JsonPrimitive> {

  public static final AbsentNamePrimitive INSTANCE=new AbsentNamePrimitive();

  AbsentNamePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.Unbounded<String> it) {
    return null;
  }

}
