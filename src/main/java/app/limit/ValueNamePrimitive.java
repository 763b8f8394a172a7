/*
 * Gives the representative value of a windowed name limit, which is its key, as a string
 * primitive. A null key becomes an empty string.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class ValueNamePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.Windowed<String>, JsonPrimitive> {

  public static final ValueNamePrimitive INSTANCE=new ValueNamePrimitive();

  ValueNamePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.Windowed<String> ref) {
    String key=ref.getKey();
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(key==null?"":key);
  }

}
