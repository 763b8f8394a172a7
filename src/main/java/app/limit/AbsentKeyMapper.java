/*
 * Supplies the selector head for an unbounded limit. Returning null makes the encoder leave the
 * head slot out of the list entirely.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class AbsentKeyMapper extends em.t_2 implements dm.l_2 {

  public static final AbsentKeyMapper INSTANCE=new AbsentKeyMapper();

  AbsentKeyMapper() {
    super(1);
  }

  public final JsonPrimitive invoke(Limit.Unbounded it) {
    return null;
  }

  @Override
  public Object invoke(Object o) {
    return invoke((Limit.Unbounded) o);
  }

}
