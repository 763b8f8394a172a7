package app.dependencies

import app.memory.ForegroundSignal
import app.metrics.ApiCallTracker
import app.metrics.WebBridgeCommand
import com.welredor.android.Alias
import java.util.Date
import tuple.KnownIdentity

/**
 * Identity calls are recorded through the metric tracker, then stored as aliases once the running
 * dependencies are there.
 */
interface IdentityHost {
    val appStateProvider: ForegroundSignal
    val dependenciesProvider: RunningDependenciesProvider
    val metricTracker: ApiCallTracker

    /** Stores the identity under the tag "default"; priority and expiry pass through unchecked. */
    fun setIdentity(identity: String, priority: Int?, expiry: Date?) =
        metricTracker.trackApiCall(WebBridgeCommand.SET_IDENTITY) {
            dependenciesProvider.dispatch {
                it.aliasStorage.storeAlias(KnownIdentity(identity), "default", priority, expiry)
            }
        }

    /** Stores each alias in list order with its own tag, priority and expiry. */
    fun setIdentities(aliases: List<Alias>) =
        metricTracker.trackApiCall(WebBridgeCommand.SET_IDENTITIES) {
            dependenciesProvider.dispatch { dependencies ->
                for (alias in aliases) {
                    dependencies.aliasStorage.storeAlias(
                        KnownIdentity(alias.identity), alias.tag, alias.priority, alias.expiry)
                }
            }
        }
}
