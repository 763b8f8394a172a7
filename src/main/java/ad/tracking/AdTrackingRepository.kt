package ad.tracking

import ad.tracking.Identification.InsertionResult
import java.util.Date

/**
 * Records what the SDK does for the ad-tracking debug view. The Kotlin form of
 * AdTrackingRepository.java (left out): its Kotlin callers suspend, which a Java interface with
 * Continuation parameters does not let them do.
 */
interface AdTrackingRepository {
    suspend fun insertIdentification(tag: String, alias: String, priority: Int?, time: Date?, insertionResult: InsertionResult)

    suspend fun insertEventList(events: List<EventPublished>)

    suspend fun insertEventBatch(events: List<EventTracked>)

    suspend fun publishIdentification(tag: String, alias: String, priority: Int?, serverResponse: ServerResponse)

    suspend fun attachCohorts(provider: String, cohorts: List<String>)

    suspend fun updateCohorts(currentCohorts: List<String>)
}
