/*
 * Checks how AliasProvider hands alias changes to a listener. A value set before any listener
 * exists is replayed when one registers. Later sets, clears and errors are forwarded as they
 * happen. After null is registered, the old listener hears nothing more, but the provider still
 * keeps the latest alias for the next listener.
 */
package com.welredor.android.identity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AliasProviderTest {
    /**
     * Widens setAlias, clearAlias and reportError into calls the test can make directly.
     */
    private class Provider : AliasProvider("aaid") {
        fun set(id: String) = setAlias(id)
        fun clear() = clearAlias()
        fun fail(e: Throwable) = reportError(e)
    }

    private class Recorder : AliasProvider.Listener {
        val calls = mutableListOf<String>()
        override fun a(tag: String, identity: String) { calls += "set $tag $identity" }
        override fun b(tag: String) { calls += "clear $tag" }
        override fun c(tag: String, throwable: Throwable) { calls += "error $tag ${throwable.message}" }
    }

    @Test
    fun anAliasFoundBeforeRegistrationReachesTheListenerAndLaterChangesFollow() {
        val provider = Provider()
        provider.set("ad-id-1")
        val storage = Recorder()

        provider.register(storage)
        provider.clear()
        provider.fail(IllegalStateException("no play services"))
        // From here on the first recorder must receive nothing, including the next set.
        provider.register(null)
        provider.set("ad-id-2")

        assertEquals(listOf("set aaid ad-id-1", "clear aaid", "error aaid no play services"), storage.calls)
        val next = Recorder()
        // Only the latest alias is replayed to the new listener; the earlier clear and error are
        // not.
        provider.register(next)
        assertEquals(listOf("set aaid ad-id-2"), next.calls)
    }
}
