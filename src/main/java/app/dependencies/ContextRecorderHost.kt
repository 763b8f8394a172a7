package app.dependencies

import android.net.Uri
import app.context.ContextRecorder
import app.memory.ForegroundSignal

/**
 * Records the page context into the running dependencies' client context; what is recorded while
 * none run is handed on once they start.
 */
interface ContextRecorderHost : ContextRecorder {
    val appStateProvider: ForegroundSignal
    val dependenciesProvider: RunningDependenciesProvider

    override fun setUrl(url: Uri?) = dependenciesProvider.dispatch { it.clientContext.setUrl(url) }

    override fun setTitle(title: String?) = dependenciesProvider.dispatch { it.clientContext.setTitle(title) }

    override fun setReferrer(referrer: Uri?) = dependenciesProvider.dispatch { it.clientContext.setReferrer(referrer) }

    override fun setViewId(viewId: String?) = dependenciesProvider.dispatch { it.clientContext.setViewId(viewId) }
}
