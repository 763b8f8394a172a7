package memory

/**
 * The tracking session a host owns; flush() hands on what the session has gathered so far.
 */
interface Session {
    fun flush()
}
