package renberix.base

import android.content.Context

/**
 * The Renberix SDK's configuration, registered in RenberixRegistry under Config.
 */
interface Config {
    val applicationContext: Context

    fun companyId(): String

    /**
     * Builds a Config; RenberixRegistry.getConfigBuilder hands out a fresh one.
     */
    interface Builder
}
