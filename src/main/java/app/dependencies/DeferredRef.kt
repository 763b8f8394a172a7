package app.dependencies

import java.lang.ref.WeakReference

class DeferredRef(private val capacity: Int = 500) : StateDispatcher {
    @Volatile
    private var valueRef: WeakReference<RunningDependencies>? = null

    // Callbacks queued until a value is published; bounded by capacity.
    private val pending = mutableListOf<(RunningDependencies) -> Unit>()

    /**
     * Reads without the lock first, then rechecks under the lock, so a value published in between
     * is used rather than a callback being queued.
     */
    private inline fun <T> resolve(primary: () -> T?, fallback: () -> T?): T? =
        primary() ?: synchronized(pending) { primary() ?: fallback() }

    fun publish(r: RunningDependencies?) {
        val p = synchronized(pending) {
            if (r != null) {
                valueRef = WeakReference(r)
                // The queue is copied and cleared under the lock, so each queued callback runs
                // only once.
                val l = pending.toMutableList()
                pending.clear()
                l
            } else {
                valueRef = null
                pending.clear()
                listOf()
            }
        }
        // Callbacks run after the lock is released, so other threads are not held up while they
        // run.
        if (r != null) p.forEach { y -> y(r) }
    }

    override fun dispatch(func: (RunningDependencies) -> Unit) {
        resolve({ valueRef?.get() }, {
            // Once capacity callbacks are waiting, later ones are dropped.
            if (pending.size < capacity) pending.add(func)
            null
        })?.let(func)
    }
}
