/*
 * Checks the custom targeting that WelredorAdManagerAdRequestBuilder puts on the request it
 * builds. The tests use a hand-written SessionState whose ids are fixed strings and whose
 * activations come from the constructor. The fake records each list passed to recordGamTargeting
 * and each command passed to trackApiCall, so a test can check both the request and these side
 * calls.
 */
package com.welredor.android.ads

import app.engagement.SessionState
import app.logging.Logger
import app.metrics.WebBridgeCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelredorAdManagerAdRequestBuilderTest {

    private class Session(private val activations: Map<String, List<String>>) : SessionState {
        val gamTargeting = mutableListOf<List<String>>()
        val calls = mutableListOf<WebBridgeCommand>()

        override fun currentUserId() = "user-1"
        override fun getCurrentActivations() = activations
        /**
         * With no session id, the first test expects the prmtvsid key to be left out of the
         * targeting entirely.
         */
        override fun sessionId(): String? = null
        override fun workspaceId() = "workspace-1"
        override fun viewId() = "view-1"
        override fun recordGamTargeting(list: List<String>) {
            gamTargeting += list
        }

        override fun logger(): Logger = object : Logger {
            override fun write(priority: Int, throwable: Throwable?, message: () -> String) {}
        }

        /**
         * Records the command before running the block, and returns the block's value, so the
         * builder gets its result as usual.
         */
        override fun <T> trackApiCall(publish: WebBridgeCommand, block: () -> T): T {
            calls += publish
            return block()
        }
    }

    @Test
    fun buildAddsDfpSegmentsAndIdsAsCustomTargeting() {
        // Segments under the "dfp" activation are joined with commas: ["101", "202"] becomes
        // "101,202" under the "welredor" key.
        val session = Session(mapOf("dfp" to listOf("101", "202")))

        val targeting = WelredorAdManagerAdRequestBuilder(session)
            .addCustomTargeting("section", "news")
            .build()
            .customTargeting

        assertEquals("news", targeting.getString("section"))
        assertEquals("101,202", targeting.getString("welredor"))
        assertEquals("user-1", targeting.getString("puid"))
        assertEquals("workspace-1", targeting.getString("prmtvwid"))
        assertEquals("view-1", targeting.getString("prmtvvid"))
        assertFalse(targeting.containsKey("prmtvsid"))
        assertEquals(listOf(listOf("101", "202")), session.gamTargeting)
        // Exactly one tracked call per build.
        assertEquals(listOf(WebBridgeCommand.ADD_REACTION_SEGMENTS), session.calls)
    }

    @Test
    fun withoutDfpActivationsAnEmptySegmentListIsSent() {
        // Activations under any other key are ignored. Without a "dfp" entry, the "welredor" key
        // is still sent as an empty string, and an empty list is recorded.
        val session = Session(mapOf("other" to listOf("7")))

        val targeting = WelredorAdManagerAdRequestBuilder(session).build().customTargeting

        assertEquals("", targeting.getString("welredor"))
        assertEquals(listOf(emptyList<String>()), session.gamTargeting)
    }
}
