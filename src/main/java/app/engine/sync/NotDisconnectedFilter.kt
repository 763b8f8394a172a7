/*
 * Predicate that accepts every connection state except NOT_CONNECTED, returning true for all
 * others.
 */
package app.engine.sync

import app.connectivity.ConnectivityStatusSource.ConnectionState

object NotDisconnectedFilter : (ConnectionState) -> Boolean {
    override fun invoke(state: ConnectionState): Boolean {
        return state != ConnectionState.NOT_CONNECTED
    }
}
