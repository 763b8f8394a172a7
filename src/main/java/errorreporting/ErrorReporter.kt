/*
 * Defines reporting of a single error entity, giving a success case or an Other case that holds
 * the throwable.
 */
package errorreporting

import app.errordb.ErrorDao
import config.ConfigProvider
import app.errormodel.ErrorEntity
import tuple.QueryStatesResult

public interface ErrorReporter {
    public suspend fun report(error: ErrorEntity): QueryStatesResult<ReportResult, Unit>

    public sealed class ReportResult {
        public object Success : ReportResult()

        public data class Other(val e: Throwable) : ReportResult()
    }

    public companion object {
        /**
         * Builds the implementation from the DAO, a config provider and a function that supplies
         * the current time as a Long.
         */
        public fun create(errorDao: ErrorDao, configProvider: ConfigProvider, currentTimeFunc: () -> Long): ErrorRecorder =
            ErrorRecorderImpl(errorDao, configProvider, currentTimeFunc)
    }
}
