/*
 * Checks the event database that openSdkDatabase builds with the SDK's Room migrations, running
 * every DAO call through offMain on its single background executor. The tests cover reopening the
 * same file, opening a hand-made older file, and clearing all tables.
 */
package com.welredor.android.common.room

import android.database.sqlite.SQLiteDatabase
import app.events2.EventEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WelredorDbTest {
    /**
     * Only the user id varies between the events these tests store.
     */
    private fun event(user: String) =
        EventEntity(0, user, "page", Date(1_000), "s", "v", listOf("a"), mapOf("k" to "v"), "UNPUBLISHED")

    @Test
    fun storedEventsOutliveTheDatabaseBeingClosedAndOpenedAgain() {
        val first = openSdkDatabase()
        offMain { first.eventDao().addEvents(10, event("u1")) }
        first.close()

        val second = openSdkDatabase()
        // A second database instance opened on the same file name must see the row written before
        // the first was closed.
        val events = offMain { second.eventDao().eventsForUser("u1").blockingGet() }
        assertEquals(listOf("u1"), events.map { it.userId })
        second.close()
    }

    @Test
    fun anOlderFileKeepsItsEventsAndGainsTheMissingTables() {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("old.db")
        path.parentFile!!.mkdirs()
        // Creates a version-2 file by hand that holds only the events table and one row. Since the
        // destructive fallback is set only for version 1, the row surviving shows the file was
        // migrated rather than recreated.
        SQLiteDatabase.openOrCreateDatabase(path, null).use { old ->
            old.execSQL("CREATE TABLE `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `sessionId` TEXT, `visitId` TEXT, `segments` TEXT NOT NULL, `properties` TEXT NOT NULL, `welredorId` TEXT NOT NULL)")
            old.execSQL("INSERT INTO events (userId, name, time, segments, properties, welredorId) VALUES ('u1', 'page', 5, '[]', '{}', 'UNPUBLISHED')")
            // Sets SQLite's user_version, which Room reads as the file's schema version.
            old.version = 2
        }

        val db = openSdkDatabase("old")
        assertEquals(1, offMain { db.eventDao().countEvents() })
        // The old file had no aliases table, so getting an empty list rather than an error shows
        // the table was added.
        assertEquals(emptyList<Any>(), offMain { db.aliasDao().aliases().blockingFirst() })
        db.close()
    }

    @Test
    fun clearAllTablesEmptiesTheStore() {
        val db = openSdkDatabase()
        offMain { db.eventDao().addEvents(10, event("u1")) }
        offMain { db.clearAllTables() }
        assertEquals(0, offMain { db.eventDao().countEvents() })
        db.close()
    }
}
