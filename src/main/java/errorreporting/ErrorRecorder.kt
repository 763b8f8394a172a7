package errorreporting

import app.errormodel.ErrorEntity
import arrow.core.Either

/**
 * Stores SDK errors within the configured quota. Right: stored. Left: [ReportResult.Success] when
 * the quota was full (nothing stored), or the failure.
 */
interface ErrorRecorder {
    suspend fun recordError(error: ErrorEntity): Either<ReportResult, Unit>

    sealed class ReportResult {
        object Success : ReportResult()

        data class OtherFailure(val throwable: Throwable) : ReportResult()
    }
}
