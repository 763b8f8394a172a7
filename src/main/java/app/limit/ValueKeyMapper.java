/*
 * Builds the selector head for a windowed limit: always the fixed string w, with no count
 * appended, unlike the unique and count kinds.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class ValueKeyMapper extends em.t_2 implements dm.l_2 {

  public static final ValueKeyMapper INSTANCE=new ValueKeyMapper();

  ValueKeyMapper() {
    super(1);
  }

  public final JsonPrimitive invoke(Limit.Windowed it) {
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive("w");
  }

  @Override
  public Object invoke(Object o) {
    return invoke((Limit.Windowed) o);
  }

}
