package app.errordb

import app.errormodel.ErrorEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * The `errors` table: errors are kept until published, and at most [recordError]'s limit of them
 * within its time window.
 */
abstract class ErrorDao {
    protected abstract suspend fun countErrorsSince(date: Date): Int

    abstract fun unpublishedErrors(): Flow<List<ErrorEntity>>

    /**
     * Drops errors older than [cutOff], then stores [errorEntity] unless [limitSize] errors
     * already stand since [cutOff]. Returns the new row id, or null when the limit was reached.
     */
    open suspend fun recordError(errorEntity: ErrorEntity, cutOff: Date, limitSize: Int): Long? {
        deleteErrorsBefore(cutOff)
        return if (countErrorsSince(cutOff) < limitSize) insertError(errorEntity) else null
    }

    protected abstract suspend fun deleteErrorsBefore(date: Date)

    protected abstract suspend fun insertError(errorEntity: ErrorEntity): Long

    abstract suspend fun markAsPublished(ids: LongArray)
}
