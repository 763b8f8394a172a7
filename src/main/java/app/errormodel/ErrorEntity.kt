package app.errormodel

import app.platform.Platform
import com.welredor.android.internal.errorreporting.db.model.HostApp
import java.util.Date

/**
 * A row of the `errors` table: one SDK error waiting to be published.
 */
data class ErrorEntity(
    val id: Long = 0,
    val platform: Platform?,
    val sdkVersion: String?,
    val qlRuntimeVersion: String?,
    val welredorJavascriptVersion: String?,
    val timeStamp: Date?,
    val userId: String?,
    val errorMessage: String?,
    val stackTrace: String?,
    val additionDetails: String?,
    val hostApp: HostApp?,
    val device: String?,
    val isPublished: Boolean = false
)
