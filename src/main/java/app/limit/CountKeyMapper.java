/*
 * Builds the selector head for a unique limit: the letter u, with the count appended only when it
 * is not one. For example, a count of 3 gives u3.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class CountKeyMapper extends em.t_2 implements dm.l_2 {

  public static final CountKeyMapper INSTANCE=new CountKeyMapper();

  CountKeyMapper() {
    super(1);
  }

  public final JsonPrimitive invoke(Limit.UniqueLimit it) {
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(it.getCount()==1?"u":("u"+it.getCount()));
  }

  @Override
  public Object invoke(Object o) {
    return invoke((Limit.UniqueLimit) o);
  }

}
