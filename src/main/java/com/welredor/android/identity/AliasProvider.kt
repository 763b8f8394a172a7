package com.welredor.android.identity

/**
 * A source of one alias (identified by [tag]), such as the advertising id. What it sets or clears
 * goes to the registered [Listener]; the latest state is kept and handed to each new listener.
 */
abstract class AliasProvider(private val tag: String) {
    /**
     * Told of the provider's alias: a = set, b = cleared, c = failed.
     */
    interface Listener {
        fun a(tag: String, identity: String)

        fun b(tag: String)

        fun c(tag: String, throwable: Throwable)
    }

    private var listener: Listener? = null

    /** The latest alias: null before any, "" after a clear. */
    private var latest: String? = null

    @Synchronized
    fun register(listener: Listener?) {
        this.listener = listener
        when (val alias = latest) {
            null -> {}
            "" -> listener?.b(tag)
            else -> listener?.a(tag, alias)
        }
    }

    /** A null identity (the source has none to give) clears the alias. */
    @Synchronized
    protected fun setAlias(identity: String?) {
        if (identity == null) return clearAlias()
        latest = identity
        listener?.a(tag, identity)
    }

    @Synchronized
    protected fun clearAlias() {
        latest = ""
        listener?.b(tag)
    }

    @Synchronized
    protected fun reportError(throwable: Throwable) {
        listener?.c(tag, throwable)
    }
}
