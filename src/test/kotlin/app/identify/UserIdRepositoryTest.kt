/*
 * Checks that UserIdRepository generates a user id only when none is stored, and writes it so that
 * a second repository over the same store reads it back. The store is a list whose last entry is
 * the current value, so every write stays visible. The generator counts its calls, which shows it
 * ran only once.
 */
package app.identify

import app.data.Repository
import config.QuietLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserIdRepositoryTest {
    private val stored = mutableListOf<String>()
    private val repository = object : Repository<String> {
        override fun get(): String? = stored.lastOrNull()
        override fun read(): String? = stored.lastOrNull()
        override fun write(value: String) { stored.add(value) }
    }
    private var generated = 0
    private fun open() = UserIdRepository(repository, QuietLogger(), object : dm.a_2<String> {
        override fun w() = "generated-${++generated}"
    })

    @Test
    fun theUserIdIsGeneratedOnceAndKept() {
        val first = open()
        assertEquals("generated-1", first.getUserId())
        // One write, holding the generated id.
        assertEquals(listOf("generated-1"), stored)

        val reopened = open()
        assertEquals("generated-1", reopened.getUserId())
        assertEquals("generated-1", reopened.observeUserId().blockingFirst())
        // Two repositories and three reads between them made only one generation.
        assertEquals(1, generated)
    }
}
