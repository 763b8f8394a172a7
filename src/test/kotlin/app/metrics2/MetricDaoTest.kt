/*
 * Checks the metric DAO on a database from openSdkDatabase: how addMetric groups metrics under a
 * request context, how insertMetrics treats a context row that already exists, and how
 * deleteMetrics removes a context together with its last metric. Every DAO call runs through
 * offMain, and reads take the first emission of the DAO's observables.
 */
package app.metrics2

import app.metrics.models.MetricEntry
import app.metrics.models.MetricRequestContext
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MetricDaoTest {
    private val db = openSdkDatabase()
    private val dao = db.metricDao()

    @After
    fun close() = db.close()

    /**
     * Room rejects queries on the main thread, so reads go through offMain, and blockingFirst
     * takes the rows current at subscription.
     */
    private fun contexts() = offMain { dao.observeContexts().blockingFirst() }

    private fun metrics(contextId: Long) = offMain { dao.observeMetricsByContext(contextId).blockingFirst() }

    @Test
    fun metricsAreStoredUnderTheContextTheyWereMeasuredIn() {
        // The first two calls share segment count 2, event count 5 and client, so they land under
        // one context; the third has segment count 3 and gets a second context.
        offMain { dao.addMetric(2, 5, "client", "load", 1.5, mapOf("screen" to "home"), Date(10)) }
        offMain { dao.addMetric(2, 5, "client", "render", 0.5, mapOf(), Date(20)) }
        offMain { dao.addMetric(3, 5, "client", "load", 2.0, mapOf(), Date(30)) }

        val contexts = contexts()
        // Contexts come back in the order they were created.
        assertEquals(listOf(2 to 5, 3 to 5), contexts.map { it.segmentCount to it.eventCount })
        val first = metrics(contexts[0].id)
        assertEquals(listOf("load", "render"), first.map { it.name })
        assertEquals(mapOf("screen" to "home"), first[0].dimensions)
        // count covers the metrics under every context: two plus one.
        assertEquals(3, offMain { dao.count() })
    }

    @Test
    fun aContextAlreadyStoredIsKeptWhenInsertedAgain() {
        offMain { dao.addMetric(2, 5, "client", "load", 1.5, mapOf(), Date(10)) }
        val stored = contexts().single()

        val metric = MetricEntry(0, "render", 0.5, Date(20), 0, null)
        // The copy keeps the stored id but changes referrer; the assertions below expect the
        // stored row to stay as it was and the metric to be added under it.
        offMain { dao.insertMetrics(stored.copy(referrer = "other"), listOf(metric)) }

        assertEquals(listOf(stored), contexts())
        assertEquals(listOf("load", "render"), metrics(stored.id).map { it.name })
    }

    @Test
    fun theContextGoesWithItsLastMetric() {
        offMain { dao.addMetric(2, 5, "client", "load", 1.5, mapOf(), Date(10)) }
        offMain { dao.addMetric(2, 5, "client", "render", 0.5, mapOf(), Date(20)) }
        val context: MetricRequestContext = contexts().single()
        val (load, render) = metrics(context.id)

        // Removing one of two metrics leaves the context in place.
        offMain { dao.deleteMetrics(context, listOf(load)) }
        assertEquals(listOf(context), contexts())

        offMain { dao.deleteMetrics(context, listOf(render)) }
        assertEquals(emptyList<MetricRequestContext>(), contexts())
    }
}
