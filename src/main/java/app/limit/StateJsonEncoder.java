/*
 * Turns a binding tree into JSON. A binding's result decides its form: an error becomes its
 * message string, no value becomes null, and a value becomes an array. That array holds an
 * optional prefix string made of the joined command codes, followed by the encoded arguments.
 * Arguments are either a list of reference results or a selector keyed by name or reference.
 * Dispatch resolves the selector's limit kind to one of four mapper singletons per slot, and these
 * call back into the shared instance to encode nested bindings recursively. toJsonTree finally
 * runs simplify over the whole encoded tree.
 */
package app.limit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import kotlin.collections.MapsKt;

public final class StateJsonEncoder {

  /**
   * This is the shared instance that the mapper classes use, through the static bridge methods, to
   * reach the private encoding methods.
   */
  public static final StateJsonEncoder instance=new StateJsonEncoder();

  private StateJsonEncoder() {
  }

  public static String printOperation(Command c) {
    return operationText(c);
  }

  public static String printReference(StateJsonEncoder encoder, Number r) {
    return encoder.referenceText(r);
  }

  public static JsonElement encodeBindingEntry(StateJsonEncoder encoder, Binding s) {
    return encoder.encodeOperand(s);
  }

  public static JsonElement toJsonTree(Binding b) {
    StateJsonEncoder encoder=StateJsonEncoder.instance;
    // Only this entry point simplifies. Nested bindings encoded by the mappers stay raw until this
    // single recursive pass walks the whole tree.
    return encoder.simplify(encoder.encodeOperand(b));
  }

  // Empty arrays become null, single-element arrays are unwrapped and null object members are dropped.
  private JsonElement simplify(JsonElement el) {
    if((el instanceof JsonArray)&&((JsonArray) el).isEmpty())
      return JsonNull.INSTANCE;
    // Unwrapping recurses, so [[7]] collapses to 7 and [[]] collapses to null.
    if((el instanceof JsonArray)&&((JsonArray) el).size()==1)
      return simplify(((JsonArray) el).get(0));
    if(el instanceof JsonArray) {
      Iterable items=(Iterable) el;
      ArrayList list=new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
      for(JsonElement e : (Iterable<JsonElement>) items) {
        list.add(instance.simplify(e));
      }
      return new JsonArray(list);
    }
    if(el instanceof JsonObject) {
      Map ret=MapsKt.createMapBuilder();
      for(Map.Entry e : (Set<Map.Entry>) ((Map) el).entrySet()) {
        // The filter checks the original value, so a member that only becomes null after
        // simplifying, such as an empty array, is kept as null.
        if(!(e.getValue() instanceof JsonNull)) {
          ret.put(e.getKey(), instance.simplify((JsonElement) e.getValue()));
        }
      }
      Map built=MapsKt.build(ret);
      return new JsonObject(built);
    } else {
      return el;
    }
  }

  private JsonElement encodeOperand(Binding s) {
    JsonElement element;
    Result<CommandGroup> r=s.getResult();
    if(r instanceof Result.ErrorValue) {
      element=kotlinx.serialization.json.JsonElementKt.JsonPrimitive(((Result.ErrorValue) r).getMessage());
    } else if(r instanceof Result.NoValue) {
      element=JsonNull.INSTANCE;
    } else {
      // Result is expected to be one of exactly these three kinds; any other subtype throws.
      if(!(r instanceof Result.Value)) {
        throw new NoWhenBranchMatchedException();
      }
      element=encodeCommand((CommandGroup) ((Result.Value) r).getValue());
    }
    return element;
  }

  private JsonElement encodeCommand(CommandGroup cmd) {
    // The arguments are encoded first. When a prefix is present, it is placed before them as one
    // string that concatenates each command's short text with no separator.
    List elements=encodeArguments(cmd.getArguments());
    if(cmd.getPrefix()!=null) {
      List withPrefix=kotlin.collections.CollectionsKt.createListBuilder(elements.size()+1);
      withPrefix.add(kotlinx.serialization.json.JsonElementKt.JsonPrimitive(instance.joinOperations(cmd.getPrefix())));
      withPrefix.addAll(elements);
      elements=kotlin.collections.CollectionsKt.build(withPrefix);
    }
    return new JsonArray(elements);
  }

  private List<JsonElement> encodeArguments(Arguments args) {
    List ret;
    if(args instanceof Arguments.ListArguments) {
      List<Result<Number>> items=((Arguments.ListArguments) args).getItems();
      ArrayList list=new ArrayList<>(items.size());
      ret=list;
      int size=items.size();
      // Items map in order: no value to null, an error to its message string, and a value to its
      // number primitive. The output therefore has one element per item.
      for(int ix=0; ix<size; ix++) {
        Result<Number> v=items.get(ix);
        JsonElement element;
        if(v instanceof Result.NoValue) {
          element=JsonNull.INSTANCE;
        } else if(v instanceof Result.ErrorValue) {
          element=kotlinx.serialization.json.JsonElementKt.JsonPrimitive(((Result.ErrorValue) v).getMessage());
        } else {
          if(!(v instanceof Result.Value)) {
            throw new NoWhenBranchMatchedException();
          }
          element=encodeReference((Number) ((Result.Value) v).getValue());
        }
        list.add(element);
      }
    } else if(args instanceof Arguments.ArrayNode) {
      // ArrayNode carries a reference-keyed limit and MapNode a name-keyed one, and each goes to
      // the matching selector encoder.
      ret=encodeMapSelector(((Arguments.ArrayNode) args).getValue());
    } else {
      if(!(args instanceof Arguments.MapNode)) {
        throw new NoWhenBranchMatchedException();
      }
      ret=encodeNameSelector(((Arguments.MapNode) args).getValue());
    }
    return ret;
  }

  private List<JsonElement> encodeMapSelector(Limit<Number> g) {
    // The result is [head?, representative?, children]. An Unbounded limit yields only the
    // children object, a UniqueLimit with count 3 yields ["u3", number, {...}], and a Windowed
    // limit yields ["w", key, {...}].
    JsonElement key=encodeSelectorHead(g);
    JsonPrimitive rep=dispatch(g, AbsentReferencePrimitive.INSTANCE, ValueReferencePrimitive.INSTANCE, CountReferencePrimitive.INSTANCE, RangeReferencePrimitive.INSTANCE);
    JsonObject children=dispatch(g, MapSelectorObject.INSTANCE, ValueSelectorObject.INSTANCE, CountSelectorObject.INSTANCE, RangeSelectorObject.INSTANCE);
    List ret=kotlin.collections.CollectionsKt.createListBuilder();
    if(key!=null) {
      ret.add(key);
    }
    if(rep!=null) {
      ret.add(rep);
    }
    // The children object is always appended, even when the group is empty, so the list is never
    // empty.
    ret.add(children);
    return kotlin.collections.CollectionsKt.build(ret);
  }

  private List<JsonElement> encodeNameSelector(Limit<String> g) {
    // Uses the same layout as the reference selector, except that representative values are
    // strings and object keys are the names themselves.
    JsonElement key=encodeSelectorHead(g);
    JsonPrimitive rep=dispatch(g, AbsentNamePrimitive.INSTANCE, ValueNamePrimitive.INSTANCE, CountNamePrimitive.INSTANCE, RangeNamePrimitive.INSTANCE);
    JsonObject children=dispatch(g, MapNameObject.INSTANCE, ValueNameObject.INSTANCE, CountNameObject.INSTANCE, RangeNameObject.INSTANCE);
    List ret=kotlin.collections.CollectionsKt.createListBuilder();
    if(key!=null) {
      ret.add(key);
    }
    if(rep!=null) {
      ret.add(rep);
    }
    ret.add(children);
    return kotlin.collections.CollectionsKt.build(ret);
  }

  private JsonElement encodeReference(Number n) {
    return kotlinx.serialization.json.JsonElementKt.JsonPrimitive(n.getNumber());
  }

  private String referenceText(Number n) {
    // This text form serves as the JSON object key, since keys must be strings. Array values use
    // encodeReference instead and stay numeric.
    return n.getNumber().toString();
  }

  private static String operationText(Command c) {
    // A count of one prints the bare code; any other count is appended to it. For example, a count
    // of 3 gives the code followed by 3.
    return c.getCount()==1?String.valueOf(opCode(c)):""+opCode(c)+c.getCount();
  }

  // 'p', 'm', 'v' or 'n' depending on the kind of command.
  private static char opCode(Command c) {
    int code;
    if(c instanceof Command.PlusCommand) {
      code=112;
    } else if(c instanceof Command.MatchCommand) {
      code=109;
    } else if(c instanceof Command.ValueCommand) {
      code=118;
    } else {
      if(!(c instanceof Command.NextOperation)) {
        throw new NoWhenBranchMatchedException();
      }
      code=110;
    }
    return (char) code;
  }

  private <K extends Comparable<? super K>> JsonElement encodeSelectorHead(Limit<K> g) {
    // The head comes from the key mappers: null for Unbounded, w for Windowed, and u or x plus the
    // count otherwise. Callers omit a null head.
    return (JsonElement) dispatch(g, AbsentKeyMapper.INSTANCE, ValueKeyMapper.INSTANCE, CountKeyMapper.INSTANCE, RangeKeyMapper.INSTANCE);
  }

  private String joinOperations(List<? extends Command> l) {
    return tl.s_2.g0(l, "", null, null, 0, null, OperationPrinter.INSTANCE, 30, null);
  }

  // Picks the mapper matching the concrete kind of limit.
  private <T, K extends Comparable<? super K>> T dispatch(Limit<K> g, dm.l_2<? super Limit.Unbounded<K>, ? extends T> absent,
      dm.l_2<? super Limit.Windowed<K>, ? extends T> value, dm.l_2<? super Limit.UniqueLimit<K>, ? extends T> count,
      dm.l_2<? super Limit.CountLimit<K>, ? extends T> range) {
    Object result;
    // Exactly one mapper runs per call. A Limit that is none of these four kinds throws
    // NoWhenBranchMatchedException.
    if(g instanceof Limit.Unbounded) {
      result=(T) ((dm.l_2) absent).invoke(g);
    } else if(g instanceof Limit.Windowed) {
      result=(T) ((dm.l_2) value).invoke(g);
    } else if(g instanceof Limit.UniqueLimit) {
      result=(T) ((dm.l_2) count).invoke(g);
    } else {
      if(!(g instanceof Limit.CountLimit)) {
        throw new NoWhenBranchMatchedException();
      }
      result=(T) ((dm.l_2) range).invoke(g);
    }
    return (T) result;
  }
}
