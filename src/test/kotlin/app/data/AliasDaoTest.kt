/*
 * Checks the alias DAO against a database opened for each test instance, one per test under JUnit.
 * Every DAO call goes through offMain. Reads go through the aliases() helper, which takes the
 * first emission of the alias stream and sorts it by tag. This makes assertions independent of
 * storage order.
 */
package app.data

import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AliasDaoTest {
    private val db = openSdkDatabase()
    private val dao = db.aliasDao()

    @After
    fun close() = db.close()

    /**
     * blockingFirst takes only the current snapshot of the stream, and sorting by tag gives a
     * stable order to compare against.
     */
    private fun aliases() = offMain { dao.aliases().blockingFirst() }.sortedBy { it.tag }

    @Test
    fun aNewIdentityForATagReplacesTheStoredOne() {
        offMain { dao.insertAlias(AliasEntity("email", "a@example.com", 1, null)) }
        // Same tag "email" as the row above: afterwards only this row is expected, with its null
        // priority and expiry date replacing the old values.
        offMain { dao.insertAlias(AliasEntity("email", "b@example.com", null, Date(50))) }
        offMain { dao.insertAlias(AliasEntity("crm", "42", 0, null)) }
        assertEquals(listOf(AliasEntity("crm", "42", 0, null), AliasEntity("email", "b@example.com", null, Date(50))), aliases())

        offMain { dao.deleteAlias("crm") }
        assertEquals(listOf("email"), aliases().map { it.tag })
    }

    @Test
    fun aliasesExpiringAtOrBeforeTheTimeAreDeleted() {
        offMain { dao.insertAlias(AliasEntity("a", "1", null, Date(100))) }
        offMain { dao.insertAlias(AliasEntity("b", "2", null, Date(101))) }
        offMain { dao.insertAlias(AliasEntity("c", "3", null, null)) }

        // Cut-off 100: "a" expires exactly at 100 and is removed, and its tag is returned; "b" at
        // 101 and "c" with no expiry remain.
        assertEquals(listOf("a"), offMain { dao.deleteExpired(100) })
        assertEquals(listOf("b", "c"), aliases().map { it.tag })
    }
}
