/*
 * Saves an error through the DAO under a quota read from the configuration. Thrown failures become
 * OtherFailure, a null DAO result becomes Success on the left, and a stored error becomes Unit on
 * the right.
 */
package errorreporting

import app.errordb.ErrorDao
import app.errormodel.ErrorEntity
import arrow.core.Either
import arrow.core.flatMap
import config.ConfigProvider
import errorreporting.ErrorRecorder.ReportResult
import kotlinx.coroutines.rx2.awaitFirstOrElse
import java.util.Date
import java.util.concurrent.TimeUnit

internal class ErrorRecorderImpl(
    private val errorDao: ErrorDao,
    private val configProvider: ConfigProvider,
    private val currentTimeFunc: () -> Long
) : ErrorRecorder {

    override suspend fun recordError(error: ErrorEntity): Either<ReportResult, Unit> = Either
        .catch {
            // An empty configuration stream throws here, and Either.catch turns that into
            // OtherFailure.
            val configuration = configProvider.observeConfigSingle()
                .awaitFirstOrElse { throw NoSuchElementException("Missing SDK configuration") }
            // The quota window starts at now minus the period in milliseconds: a period of 60
            // seconds at time 100000 gives Date(40000).
            errorDao.recordError(
                error,
                Date(currentTimeFunc().minus(TimeUnit.MILLISECONDS.convert(configuration.errorQuotaPeriodInSeconds, TimeUnit.SECONDS))),
                configuration.errorQuotaLimit
            )
        }
        .mapLeft { ReportResult.OtherFailure(it) }
        // A null id means the error was not stored because the quota was reached
        .flatMap {
            if (it == null) {
                Either.Left(ReportResult.Success)
            } else {
                Either.Right(Unit)
            }
        }
}
