/*
 * Builds the selector head for a count limit: the letter x, with the count appended unless it is
 * one. For example, a count of 2 gives x2.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class RangeKeyMapper extends em.t_2 implements dm.l_2 {

  public static final RangeKeyMapper INSTANCE=new RangeKeyMapper();

  RangeKeyMapper() {
    super(1);
  }

  public final JsonPrimitive invoke(Limit.CountLimit it) {
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(it.getCount()==1?"x":("x"+it.getCount()));
  }

  @Override
  public Object invoke(Object o) {
    return invoke((Limit.CountLimit) o);
  }

}
