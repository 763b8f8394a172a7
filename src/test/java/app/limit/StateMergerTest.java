/*
 * Exercises the state lattice end to end: JSON text is parsed by PatternParser into a Binding, two
 * Bindings are combined with the default lattice's meet or join, and StateJsonEncoder turns the
 * result back into JSON for comparison. Other tests build CountLimit and UniqueLimit groups by
 * hand and check what trim keeps and which limit it reports. Mismatched inputs come back as an
 * encoded JSON string rather than as a thrown exception.
 */
package app.limit;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import org.junit.Test;

public class StateMergerTest {
    /**
     * Parses through the kotlinx JsonElement tree, so each test input must be valid JSON text.
     */
    private static Binding parse(String json) {
        return PatternParser.parse(Json.Default.parseToJsonElement(json));
    }

    /**
     * The tree's toString prints compact JSON without spaces, which is why the expected strings in
     * these tests contain none.
     */
    private static String encode(Binding binding) {
        return StateJsonEncoder.toJsonTree(binding).toString();
    }

    private static final Lattice lattice = Lattice.defaultLattice.lattice();

    @Test
    public void parsedStatesMeetByAddingAndEncodeBack() {
        // For state p, meet adds the two payloads, 2 + 3 = 5, while join of the same pair yields
        // 3.
        Binding merged = lattice.meet(parse("[\"p\", 2]"), parse("[\"p\", 3]"));
        assertEquals("[\"p\",5]", encode(merged));
        assertEquals("[\"p\",3]", encode(lattice.join(parse("[\"p\", 2]"), parse("[\"p\", 3]"))));
    }

    @Test
    public void groupedStateMergesPerKeyAndKeepsItsLimit() {
        // Keys below the cutoff go; x2 keeps the two largest keys and raises the cutoff to "c".
        Binding left = parse("[\"p\", \"x2\", \"a\", {\"b\": 1, \"c\": 2}]");
        Binding right = parse("[\"p\", \"x2\", \"a\", {\"c\": 5, \"d\": 1}]");
        // Traced: the shared key c sums to 2 + 5 = 7, d keeps 1, b is dropped, and the encoded
        // cutoff becomes c. Comparing parsed trees instead of strings keeps object key order out
        // of the check.
        assertEquals(Json.Default.parseToJsonElement("[\"p\",\"x2\",\"c\",{\"c\":7,\"d\":1}]"),
                StateJsonEncoder.toJsonTree(lattice.meet(left, right)));
    }

    @Test
    public void commandDigitSetsCountAndRoundTrips() {
        Binding binding = parse("[\"p2m\", 1, 2, 3]");
        // Digs the first prefix command out of the parsed result to show that the digit after p
        // was read as an arity of 2.
        Command first = (Command) ((CommandGroup) binding.getResult().value()).getPrefix().get(0);
        assertEquals(2, first.arity());
        // Encoding gives back the input exactly, so the digit and the command letters survive a
        // round trip.
        assertEquals("[\"p2m\",1,2,3]", encode(binding));
        // p2 sums both of its slots; m multiplies the third.
        assertEquals("[\"p2m\",2,4,9]", encode(lattice.meet(binding, binding)));
    }

    @Test
    public void mismatchedStatesBecomeErrors() {
        // Each mismatch is reported as a JSON string: u2 against u3 differs in count, a number
        // against an object differs in payload, and p against m differs in command string.
        assertEquals("\"non matching counts\"", encode(lattice.meet(
                parse("[\"u2\", \"k\", {\"a\": 1}]"), parse("[\"u3\", \"k\", {\"a\": 1}]"))));
        assertEquals("\"non matching payloads\"", encode(lattice.meet(parse("[\"p\", 1]"), parse("[\"p\", {\"a\": 1}]"))));
        assertEquals("\"Non matching primitive strings\"", encode(lattice.meet(parse("[\"p\", 1]"), parse("[\"m\", 1]"))));
    }

    @Test
    public void parserRejectsBadCutoffAndKeepsStringsAsErrors() {
        // A cutoff given as an object is rejected while parsing and encodes as the braced error
        // text, while a JSON null parses and encodes back as null.
        assertEquals("\"{bad cutoff}\"", encode(parse("[\"u\", {\"z\": 1}, {\"a\": 1}]")));
        assertEquals("null", encode(parse("null")));
        // A string where a number payload would go is kept and encoded back unchanged.
        Binding strings = parse("[\"p\", \"oops\"]");
        assertEquals("[\"p\",\"oops\"]", encode(strings));
    }

    @Test
    public void countLimitKeepsTheNLargestKeys() {
        Map<Number, Binding> group = new HashMap<>();
        // Each entry maps key k to a Binding holding k under PlusCommand(1).
        for (long key : new long[] {1, 5, 3}) {
            group.put(new Number.IntNumber(key), Binding.ofLong(new Command.PlusCommand(1), key));
        }
        // Keys 1, 5 and 3 under a count of 2 with no starting cutoff: the test expects two kept
        // entries and a limit of 3, the smaller of the two largest keys.
        Limit.CountLimit<Number> trimmed = (Limit.CountLimit<Number>) new Limit.CountLimit<>(2, null, group).trim();
        assertEquals(new Number.IntNumber(3), trimmed.getLimit());
        assertEquals(2, trimmed.getGroup().size());
    }

    @Test
    public void uniqueLimitStopsOnceNInnerKeysAreSeen() {
        Map<String, Binding> inner = new LinkedHashMap<>();
        inner.put("x", Binding.empty());
        inner.put("y", Binding.empty());
        Map<Number, Binding> group = new HashMap<>();
        // Both outer keys hold the same inner keys x and y, so one group alone already supplies
        // the two distinct inner keys the limit asks for.
        group.put(new Number.IntNumber(10), new Binding(new CommandGroup(null, new Arguments.MapNode(new Limit.Unbounded<>(inner)))));
        group.put(new Number.IntNumber(5), new Binding(new CommandGroup(null, new Arguments.MapNode(new Limit.Unbounded<>(inner)))));
        // Trim is expected to stop at key 10, keep one entry and cut key 5, since the larger key's
        // group reached the count first.
        Limit.UniqueLimit<Number> trimmed = (Limit.UniqueLimit<Number>) new Limit.UniqueLimit<>(2, null, group).trim();
        assertEquals(new Number.IntNumber(10), trimmed.getLimit());
        assertEquals(1, trimmed.getGroup().size());
    }
}
