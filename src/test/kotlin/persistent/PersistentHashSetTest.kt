/*
 * Checks that the persistent set keeps insertion order, and that add and remove return new
 * versions while the receiver stays as it was.
 */
package persistent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PersistentHashSetTest {
    @Test
    fun keepsInsertionOrderAndLeavesEarlierVersionsAlone() {
        val abc = PersistentHashSet.empty<String>().add("a").add("b").add("c")
        assertEquals(listOf("a", "b", "c"), abc.toList())
        // Adding an element already present returns the same instance.
        assertTrue(abc.add("b") === abc)

        assertEquals(listOf("a", "c"), abc.remove("b").toList())
        assertEquals(listOf("b", "c"), abc.remove("a").toList())
        assertEquals(listOf("a", "b"), abc.remove("c").toList())
        // None of the three removals changed abc.
        assertEquals(listOf("a", "b", "c"), abc.toList())
    }

    @Test
    fun removingEndsThenAddingKeepsTheChain() {
        // Trace: [1,2,3], then [1,2] after removing 3, [2] after removing 1, and [2,4] after
        // adding 4. The order must stay linked after both ends are removed.
        val set = PersistentHashSet.empty<Int>().add(1).add(2).add(3).remove(3).remove(1).add(4)
        assertEquals(listOf(2, 4), set.toList())
        assertEquals(emptyList<Int>(), set.remove(2).remove(4).toList())
    }
}
