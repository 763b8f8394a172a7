/*
 * Checks the Moshi adapter factories for the tuple types: QueryStatesResult as an either, Identity
 * as an option, Kotlin Pair as a two-element array, and a catch-all Object adapter. Each test
 * builds the adapter for a parameterized type and checks reading, writing or the failure raised.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import org.junit.Test;
import tuple.Identity;
import tuple.KnownIdentity;
import tuple.QueryStatesResult;
import tuple.UnknownIdentity;

public class JsonAdaptersTest {
    /**
     * Moshi asks factories in the order they were added, so the catch-all Object factory comes
     * last.
     */
    private final Moshi moshi = new Moshi.Builder()
            .add(EitherJsonAdapterFactory.FACTORY)
            .add(OptionJsonAdapterFactory.FACTORY)
            .add(PairJsonAdapterFactory.FACTORY)
            .add(AnyJsonAdapterFactory.FACTORY)
            .build();

    @Test
    public void eitherReadsRightFirstThenLeft() throws Exception {
        JsonAdapter<QueryStatesResult<String, Integer>> adapter =
                moshi.adapter(Types.newParameterizedType(QueryStatesResult.class, String.class, Integer.class));
        // 5 parses as the Integer right side. "x" fails as Integer and is then read as the String
        // left side. Writing a Left writes just its value.
        assertEquals(QueryStatesResult.right(5), adapter.fromJson("5"));
        assertEquals(QueryStatesResult.left("x"), adapter.fromJson("\"x\""));
        assertEquals("\"x\"", adapter.toJson(QueryStatesResult.left("x")));
    }

    @Test
    public void eitherFailsWithBothMessages() throws Exception {
        JsonAdapter<QueryStatesResult<Integer, Boolean>> adapter =
                moshi.adapter(Types.newParameterizedType(QueryStatesResult.class, Integer.class, Boolean.class));
        try {
            // "text" fits neither Boolean nor Integer, so the message carries both failures.
            adapter.fromJson("\"text\"");
            throw new AssertionError("expected failure");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to parse either:"));
            assertTrue(e.getMessage().contains("Right - ") && e.getMessage().contains("Left - "));
        }
    }

    @Test
    public void optionWritesKnownValueAndNullForUnknown() throws Exception {
        JsonAdapter<Identity<String>> adapter =
                moshi.adapter(Types.newParameterizedType(Identity.class, String.class));
        assertEquals(new KnownIdentity<>("a"), adapter.fromJson("\"a\""));
        assertEquals("\"a\"", adapter.toJson(new KnownIdentity<>("a")));
        // UnknownIdentity writes as JSON null.
        assertEquals("null", adapter.toJson(UnknownIdentity.INSTANCE));
    }

    @Test
    public void pairIsTwoElementArray() throws Exception {
        JsonAdapter<Pair<String, Integer>> adapter =
                moshi.adapter(Types.newParameterizedType(Pair.class, String.class, Integer.class));
        assertEquals(new Pair<>("k", 3), adapter.fromJson("[\"k\",3]"));
        assertEquals("[\"k\",3]", adapter.toJson(new Pair<>("k", 3)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void pairWithThirdElementFails() throws Exception {
        JsonAdapter<Pair<String, Integer>> adapter =
                moshi.adapter(Types.newParameterizedType(Pair.class, String.class, Integer.class));
        // A third element makes the read fail instead of being ignored.
        adapter.fromJson("[\"k\",3,4]");
    }

    @Test
    public void anyWritesWholeDoublesAsLongs() {
        JsonAdapter<Object> adapter = moshi.adapter(Object.class);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("n", 3.0);
        value.put("f", 3.5);
        value.put("l", Arrays.asList(1.0, 2.25));
        // 3.0 is whole and written as 3, while 3.5 keeps its fraction. The same holds inside
        // lists, where 1.0 becomes 1.
        assertEquals("{\"n\":3,\"f\":3.5,\"l\":[1,2.25]}", adapter.toJson(value));
    }
}
