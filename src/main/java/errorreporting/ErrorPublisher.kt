/*
 * Sends stored error records to a remote reporting endpoint. publish collects the DAO's stream of
 * unpublished batches and skips empty ones. Each batch is mapped to report bodies and sent, and
 * its ids are marked as published on success. A batch that gets a client-error status is marked
 * too, while other failures leave it unpublished. Failures of the stream itself are logged unless
 * they are cancellations.
 */
package errorreporting

import app.connectivity.NetworkErrorHandler
import app.data.HttpErrors
import app.data.log
import app.errordb.ErrorDao
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import app.errormodel.ErrorEntity
import kotlinx.coroutines.flow.filter
import app.logging.Logger
import retrofit2.HttpException
import java.util.concurrent.CancellationException

public class ErrorPublisher(
    private val dao: ErrorDao,
    private val api: ErrorsApi,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger
) {
    public suspend fun publish() {
        try {
            dao.unpublishedErrors()
                .filter { it.isNotEmpty() }
                .log(logger, "Attempting to publish errors")
                .collect {
                    // A failure is handled per batch here, so the collection goes on with the next
                    // emission.
                    try {
                        val response = networkErrorHandler.handle {
                            api.reportError(it.map { error -> ErrorReportMapper.toReportBody(error) })
                        }

                        // A non-success response is turned into an HttpException so that the catch
                        // below can decide by status code.
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }

                        dao.markAsPublished(it.map(ErrorEntity::id).toLongArray())
                    } catch (t: Throwable) {
                        // Client errors: the batch is deleted as well
                        if (t is HttpException && HttpErrors.isClientError(t.code())) {
                            dao.markAsPublished(it.map(ErrorEntity::id).toLongArray())
                        }
                    }
                }
        } catch (t: Exception) {
            // Cancellation is not logged as a publishing error.
            if (t !is CancellationException) {
                logger.e(t) { "Error publishing errors" }
            }
        }
    }
}
