package app.connectivity

import io.reactivex.Observable

/**
 * The device's connection state; emits on each change.
 */
interface ConnectivityStatusSource {
    fun observe(): Observable<ConnectionState>

    enum class ConnectionState {
        NOT_CONNECTED,
        MOBILE,
        WIFI
    }
}
