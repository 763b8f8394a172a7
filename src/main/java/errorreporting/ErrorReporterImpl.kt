/*
 * Builds an error record from a message and optional throwable and saves it in the background
 * through ErrorRecorder. report admits only one call at a time through an atomic flag. The work
 * runs in a coroutine on the given dispatcher, which gathers the script version, platform, user id
 * and device data, builds an ErrorEntity and logs how recording ended. The flag is cleared in a
 * finally block once that coroutine finishes, so later calls can report again.
 */
package errorreporting

import app.engine.sync.ScriptProvider
import app.errormodel.ErrorEntity
import app.identify.UserIdProvider
import app.logging.Logger
import app.context.PlatformProvider
import app.report.ErrorReporter
import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.internal.errorreporting.db.model.HostApp
import errorreporting.ErrorRecorder.ReportResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrElse
import kotlinx.coroutines.withTimeout
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class ErrorReporterImpl(
    private val errorRecorder: ErrorRecorder,
    private val userIdProvider: UserIdProvider,
    private val scriptProvider: ScriptProvider,
    private val platformProvider: PlatformProvider,
    private val appId: String?,
    private val appVersion: String?,
    private val manufacturer: String?,
    private val osVersion: String?,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val currentTimeFunc: () -> Long,
) : ErrorReporter {

    /**
     * True while a report coroutine is running; report sets it and only that coroutine clears it.
     */
    private val isReporting = AtomicBoolean(false)

    override fun report(
        message: String,
        throwable: Throwable?,
    ) {
        // Prevent reentrant calls
        if (!isReporting.compareAndSet(false, true)) {
            // A call made while another report is in flight is dropped, not queued.
            return
        }
        // The timestamp is taken on the caller's thread before the coroutine starts, so it marks
        // when report was called.
        val time = Date(currentTimeFunc())
        coroutineScope.launch(dispatcher) {
            try {
                try {
                    // Turns a failing script stream into a string naming the exception class, so
                    // the lookup still yields text.
                    val error: (Throwable) -> String = { "Error: ${it::class.qualifiedName}" }

                    val jsVersion = try {
                        // If the script lookup takes over 5000 ms, the timeout exception lands in
                        // the catch below and the version becomes the error text.
                        withTimeout(5000L) {
                            // Uses the captured version if the script contains a match, otherwise the
                            // script text itself, cut to 100 characters.
                            scriptProvider
                                .script
                                .onErrorReturn(error)
                                .awaitFirstOrElse { "Not available" }
                                .let { script ->
                                    ErrorReportPatterns.getBodyPattern().find(script).toOption()
                                        .map { it.groupValues[1] }
                                        .getOrElse { script }
                                }.let { version ->
                                    version.take(100)
                                }
                        }
                    } catch (ex: Throwable) {
                        "Error: ${ex::class.qualifiedName}"
                    }

                    val platform = platformProvider.platform()
                    val userId = userIdProvider.getUserId()

                    // Without a throwable the stored stack trace is null.
                    val stackTrace: String? = throwable?.stackTraceToString()

                    // Error metadata
                    val hostApp = HostApp(appId, appVersion)
                    val manufacturer = manufacturer ?: "Manufacturer unavailable"
                    val osVersion = osVersion ?: "OS version unavailable"
                    // With both values missing this reads "Manufacturer unavailable (OS version
                    // unavailable)".
                    val deviceInfo = "$manufacturer ($osVersion)"
                    val sdkVersion = "v1.8.1 (48)"

                    // The message is cut to 10240 characters, and the stack trace goes into
                    // stackTrace.
                    val errorEntity = ErrorEntity(
                        platform = platform,
                        errorMessage = message.take(10240),
                        timeStamp = time,
                        userId = userId,
                        stackTrace = stackTrace,
                        qlRuntimeVersion = null,
                        additionDetails = null,
                        hostApp = hostApp,
                        device = deviceInfo,
                        welredorJavascriptVersion = jsVersion,
                        sdkVersion = sdkVersion
                    )

                    val result = errorRecorder.recordError(errorEntity)
                    if (result is Either.Right) {
                        logger.d { "Error successfully added to database" }
                    } else {
                        // A left Success here is the recorder's quota case, not a stored error.
                        when (val recordError = result.leftOrNull()) {
                            is ReportResult.OtherFailure -> logger.e(throwable) { "Could not add error to table: ${recordError.throwable}" }
                            ReportResult.Success -> logger.e(throwable) { "Could not add error, error quota reached" }

                            else -> {}
                        }
                    }
                } catch (ex: Throwable) {
                    // Failures from the platform, user id or recorder calls end here and are only
                    // logged, so the coroutine does not fail.
                    logger.e(throwable) { "Could not report error due to: $ex" }
                }
            } finally {
                // Runs whatever the outcome, so one failed report does not block every later call.
                isReporting.set(false)
            }
        }
    }
}
