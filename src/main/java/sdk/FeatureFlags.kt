package sdk

import android.content.Context

/**
 * Settings of the app's social SDK as MainApplication configures them: the application id, whether
 * it has been initialized, and whether automatic event logging is on.
 */
object FeatureFlags {
    private var applicationId: String? = null
    private var initialized = false
    private var enabled = true

    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    /**
     * Initialization needs the application id set first.
     */
    fun initialize(context: Context) {
        initialized = applicationId != null
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
