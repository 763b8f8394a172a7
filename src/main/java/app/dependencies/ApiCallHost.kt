package app.dependencies

import android.net.Uri
import app.metrics.ApiCallTracker
import app.metrics.WebBridgeCommand

/**
 * The SDK's page-context setters: each call is recorded through the metric tracker, then handed to
 * the context recorder host.
 */
interface ApiCallHost {
    val contextRecorderHost: ContextRecorderHost
    val metricTracker: ApiCallTracker

    fun setUrl(uri: Uri?) = metricTracker.trackApiCall(WebBridgeCommand.SET_URL) { contextRecorderHost.setUrl(uri) }

    fun setTitle(title: String?) =
        metricTracker.trackApiCall(WebBridgeCommand.SET_TITLE) { contextRecorderHost.setTitle(title) }

    fun setReferrer(uri: Uri?) =
        metricTracker.trackApiCall(WebBridgeCommand.SET_REFERRER) { contextRecorderHost.setReferrer(uri) }
}
