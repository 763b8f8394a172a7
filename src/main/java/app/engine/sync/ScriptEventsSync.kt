/*
 * Drives a SegmentSink through one sync pass in a fixed order: load the script, process the
 * events, set query states, then update data. Query states and user segments are both read from
 * shared SyncEngine sources and used only when tagged with the current user id.
 */
package app.engine.sync

import app.events3.UserIdAndSessionId
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData

class ScriptEventsSync(
    private val segmentSink: SegmentSink,
    private val script: String,
    private val events: List<Event>,
    private val syncEngine: SyncEngine,
    private val userIdAndSessionId: UserIdAndSessionId,
    private val thirdPartyData: Map<String, List<String>>,
    private val lookalikeData: LookalikeData
) {
    operator fun invoke() {
        segmentSink.loadScript(script)
        segmentSink.processEvents(events)
        // Suppose the repository holds ("u1", states) and the current user is "u2". The filter
        // then rejects the stored pair and an empty map is set, so one user's states never reach
        // another user's session. The same applies when the repository holds nothing.
        segmentSink.setQueryStates(
            syncEngine.queryStateRepository.get()
                .toOption()
                .filter { it.first == userIdAndSessionId.userId }
                .map { it.second }
                .getOrElse { emptyMap() }
        )
        segmentSink.updateData(
            userIdAndSessionId.userId,
            userIdAndSessionId.sessionId,
            thirdPartyData,
            syncEngine.segmentEventProcessor.userSegments().blockingFirst()
                .toOption()
                .filter { it.first == userIdAndSessionId.userId }
                .map { it.second }
                .getOrElse { emptySet() },
            lookalikeData,
            syncEngine.getExternalStateFor(userIdAndSessionId.userId)
        )
    }
}
