/*
 * Gives the representative value of a windowed reference limit, which is its key, as a JSON
 * primitive built from the key's number.
 */
package app.limit;

import kotlinx.serialization.json.JsonPrimitive;

final class ValueReferencePrimitive extends em.t_2<JsonPrimitive> implements dm.l_2<Limit.Windowed<Number>, JsonPrimitive> {

  public static final ValueReferencePrimitive INSTANCE=new ValueReferencePrimitive();

  ValueReferencePrimitive() {
    super(1);
  }

  @Override
  public final JsonPrimitive invoke(Limit.Windowed<Number> ref) {
    Number key=ref.getKey();
    // A null key passes null to JsonPrimitive, which yields JsonNull, so the slot is kept.
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(key!=null?key.getNumber():null);
  }

}
