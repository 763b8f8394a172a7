package app.engagement

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter as ResultSingle
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.withLatestFrom as a
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * The [EngagementTracker] is responsible for tracking an engaged session on behalf of a [EventSession]
 * helper. It tracks the 'engaged_time' at a set time interval, using the [EventTracker] to
 * send messages as per these types:
 * 
 * - an interim message that will be sent at an interval to capture the engaged time passed
 * - a final message that will be sent when the session is closed, which has the engaged time
 * and the percentage viewed over the lifetime of the session.*/
internal class EngagementTracker(
    private val engagementEnabled: Single<Boolean>,
    private val eventName: String,
    private val trackEventName: String,
    private val engagedEventName: String,
    private val clientInfo: ClientInfo,
    private val eventTracker: EventTracker,
    private val intervalSource: Single<Long>,
    private val sourceId: String,
    private val properties: EventProperties?,
    private val clock: () -> Long
) : EventSession {

    // Outbound source of an interval to send engagement events on
    private val engagementIntervals: Observable<Pair<Long, Long>> = engagementEnabled
        .filter(EngagementEnabledFilter)
        .flatMap { intervalSource.toMaybe() }
        .filter(IntervalPositiveFilter)
        .flatMapObservable { IntervalSourceMapper(it) }

    // The current state of the tracker, which is mutated as the tracker progresses through
    private var state: EngagementState = EngagementState.ActiveState.Paused(0, 0, 0F)

    // Subscription to the interim engagement events, replaced each time the tracker resumes
    private var subscription: Disposable? = null

    /**
     * This relies on 'state' being declared above this block, so it is already the active Paused
     * state and the initial event is tracked.
     */
    init {
        // It is important that this is called at the end of the constructor, so that any properties
        // for the tracker have been initialised before this executes.
        send(eventName, properties)
    }

    override fun send(eventName: String, properties: EventProperties?) {
        // The initial and final events go out server side, while interim events use EDGE_ONLY.
        when (state) {
            // Just send a message via the event tracker if it's in 'active' mode, and do nothing if stopped
            is EngagementState.ActiveState -> eventTracker.track(eventName, properties, clientInfo, sourceId, TrackingMode.SERVER_SIDE)
            EngagementState.StoppedState -> {}
        }
    }

    @Synchronized
    override fun pause() {
        state = when (val s = state) {
            is EngagementState.ActiveState.Resumed -> {
                // Disposing stops interim events. The time since resuming is folded into the
                // total, e.g. resumed at 1000, paused at 4000, with 2000 accumulated, gives 5000.
                subscription?.dispose()
                EngagementState.ActiveState.Paused(
                    accumulatedTime = s.accumulatedTime + (clock() - s.resumedTimeStamp),
                    accumulatedIntervals = s.accumulatedIntervals,
                    percentageViewed = s.percentageViewed
                )
            }
            is EngagementState.ActiveState.Paused, EngagementState.StoppedState -> s
        }
    }

    override fun flush() {

        // Only Paused moves to Resumed. The interval callback runs on the computation scheduler
        // and writes accumulatedIntervals back only while the state is still Resumed. The Resumed
        // state built below is assigned after subscribe returns, one interval before the first
        // tick.
        state = when (val s = state) {
            is EngagementState.ActiveState.Paused -> {
                // Repopulate the data in the current state, setting a new started tracked, which is
                // the time that the engagement events are resuming
                subscription = engagementIntervals
                    // Offset these intervals using the total number of accumulated intervals to date in the current state
                    .map(SegmentOffsetMapper(s))
                    // Simply send an event with the existing data
                    .subscribe { (index, time) ->

                        eventTracker.track(
                            trackEventName,
                            EventProperties.f("engaged_time" to index * time),
                            clientInfo,
                            sourceId,
                            TrackingMode.EDGE_ONLY
                        )

                        // Embed the last iteration as part of the state so the intervals
                        // continue from it once the tracker resumes again
                        synchronized(this@EngagementTracker) {
                            state = when (val newState = state) {
                                is EngagementState.ActiveState.Resumed -> newState.copy(accumulatedIntervals = index)
                                else -> newState
                            }
                        }
                    }

                // Get the current state and create a new instance, setting the 'resumedTimeStamp'
                // to the current time, indicating when the state started being tracked
                EngagementState.ActiveState.Resumed(
                    resumedTimeStamp = clock(),
                    accumulatedTime = s.accumulatedTime,
                    accumulatedIntervals = s.accumulatedIntervals,
                    percentageViewed = s.percentageViewed
                )
            }
            // When resumed or stopped, then don't change the state and do nothing
            is EngagementState.ActiveState.Resumed, EngagementState.StoppedState -> s
        }
    }

    /**
     * Out-of-range values throw an IllegalStateException only while active. Since max is taken,
     * the value only grows, e.g. 0.4 then 0.2 keeps 0.4.
     */
    @Synchronized
    override fun setSamplingRate(percentage: Float) {
        state = when (val s = state) {
            is EngagementState.ActiveState -> {
                // Validate that the percentage is within valid range
                check(percentage in 0F..1F) { "Percentage must be within the range of 0 to 1, actual value: $percentage" }

                // This keeps the subtype, so a Resumed state keeps its resumedTimeStamp.
                updateActiveState(
                    state = s,
                    accumulatedTime = s.accumulatedTime,
                    accumulatedIntervals = s.accumulatedIntervals,
                    percentageViewed = max(s.percentageViewed, percentage)
                )
            }
            // A stopped tracker ignores the value without validating it.
            EngagementState.StoppedState -> s
        }
    }

    @Synchronized
    override fun close() {

        // The state becomes StoppedState as soon as this when returns, whatever engagementEnabled
        // later emits.
        state = when (val state = state) {
            is EngagementState.ActiveState -> {
                // Inside this callback, 'state' is the active state captured when close was
                // called, not the StoppedState that replaces it.
                engagementEnabled
                    .subscribe { engagementEnabled ->
                        if (engagementEnabled) {

                            // Stop executing engagement events
                            subscription?.dispose()

                            // Calculate the total engaged time
                            val totalEngagedTime = when (state) {
                                is EngagementState.ActiveState.Paused -> state.accumulatedTime
                                is EngagementState.ActiveState.Resumed -> {
                                    // Time since the last resume is added only for Resumed. Paused
                                    // already holds its full total.
                                    val stateTime = clock() - state.resumedTimeStamp
                                    state.accumulatedTime + stateTime
                                }
                            }
                            // The clock is read as milliseconds and truncated to whole seconds,
                            // e.g. 61500 ms gives 61.
                            val totalEngagedTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(totalEngagedTime)

                            // Send the total engaged time and percentage viewed as part of a final engagement event

                            val engagementProperties = (properties?.toBuilder() ?: EventProperties.Builder())
                                .with(
                                    "aggregations",
                                    EventProperties.f(
                                        trackEventName to EventProperties.g(
                                            "completion" to state.percentageViewed,
                                            "engaged_time" to totalEngagedTimeSeconds
                                        )
                                    )
                                )
                                .build()

                            // send() tracks only while the tracker's state is active. Whether that
                            // holds here depends on when engagementEnabled emits relative to the
                            // StoppedState assignment.
                            send(engagedEventName, engagementProperties)
                        }
                    }

                // There's no state that is carried over past being stopped.
                EngagementState.StoppedState
            }
            // Closing again has no effect and sends nothing.
            EngagementState.StoppedState -> state
        }
    }

    // A piecewise function to update the active state, taking into account the common attributes
    // across all state objects, and passing in any uncommon ones from the state object as-is.
    private fun updateActiveState(
        state: EngagementState.ActiveState,
        accumulatedTime: Long,
        accumulatedIntervals: Long,
        percentageViewed: Float
    ): EngagementState.ActiveState = when (state) {
        is EngagementState.ActiveState.Resumed -> state.copy(
            accumulatedTime = accumulatedTime,
            accumulatedIntervals = accumulatedIntervals,
            percentageViewed = percentageViewed
        )
        is EngagementState.ActiveState.Paused -> state.copy(
            accumulatedTime = accumulatedTime,
            accumulatedIntervals = accumulatedIntervals,
            percentageViewed = percentageViewed
        )
    }

    /**
     * Paused and Resumed carry the same totals between transitions. StoppedState carries nothing
     * and is terminal.
     */
    private sealed class EngagementState {

        sealed class ActiveState(
            open val accumulatedTime: Long,
            open val accumulatedIntervals: Long,
            open val percentageViewed: Float
        ) : EngagementState() {

            /**
             * Represents when the tracker is currently emitting data
             *
             * @param resumedTimeStamp the timestamp that emitting started
             * @param accumulatedTime the total accumulated time of emission so far
             * @param accumulatedIntervals the total number of intervals sent so far
             * @param percentageViewed the percentage viewed during this session
             */
            data class Resumed(
                val resumedTimeStamp: Long,
                override val accumulatedTime: Long,
                override val accumulatedIntervals: Long,
                override val percentageViewed: Float
            ) : ActiveState(accumulatedTime, accumulatedIntervals, percentageViewed)

            /**
             * Represents when the tracker is currently paused.
             *
             * @param accumulatedTime the total accumulated time of emission
             * @param accumulatedIntervals the total number of intervals sent so far
             * @param percentageViewed the percentage viewed during this session
             */
            data class Paused(
                override val accumulatedTime: Long,
                override val accumulatedIntervals: Long,
                override val percentageViewed: Float
            ) : ActiveState(accumulatedTime, accumulatedIntervals, percentageViewed)
        }

        /**
         * Represents a state where all tracking has been stopped, and will not resume.
         *
         * The tracker starts in the [ActiveState.Paused] state, and will transition once [close]
         * has been called, ending its lifecycle.
         */
        object StoppedState : EngagementState()
    }

    /**
     * A class to offset the intervals sent, by the accumulated intervals of the [EngagementState.ActiveState.Paused]
     * state the tracker resumed from.
     *
     * This is achieved by resetting the index on each ordinal to start from the start of the previous state.
     * */
    private class SegmentOffsetMapper(private val state: EngagementState.ActiveState.Paused) : (Pair<Long, Long>) -> Pair<Long, Long> {
        /**
         * Tick indexes from the interval start at 0 and are shifted by one plus the intervals
         * already counted. For example, with 5 accumulated intervals, tick 0 becomes index 6 and
         * tick 1 becomes index 7.
         */
        override fun invoke(segment: Pair<Long, Long>): Pair<Long, Long> {

            // Add the accumulatedIntervals of the first state to each segment to offset the interval.
            // For example, the engagementIntervals indexes start at 0, however if the previous state's
            // accumulatedIntervals is 5, then the current segment indexes start from 6 onwards. If the first
            // segment has an index of 0, then we want the index to be 6
            val firstSegmentIndex = segment.first + 1
            // This index is a running count of intervals, so the interim 'engaged_time' (index *
            // interval) is cumulative. For example, index 6 with a 10 second interval sends 60.
            val index = firstSegmentIndex + state.accumulatedIntervals

            return index to segment.second
        }
    }

    /**
     * A simple filter on whether the engagement service is enabled or not
     * */
    private object EngagementEnabledFilter : Function1<Boolean, Boolean> {
        /**
         * A false flag empties the chain, so interim events are only scheduled while engagement is
         * enabled.
         */
        override fun invoke(engagementEnabled: Boolean): Boolean = engagementEnabled
    }

    /**
     * A simple filter function which ensures the source interval is a positive number, do nothing if it isn't
     * */
    private object IntervalPositiveFilter : Function1<Long, Boolean> {
        override fun invoke(engagementEventInterval: Long): Boolean {
            // A zero or negative interval ends the chain empty, so no interim events are ever
            // sent. flush still moves the state to Resumed.
            return engagementEventInterval > 0
        }
    }

    /**
     * Creates a timed interval to send engagement events at, matching the interval time expectation exactly
     * using a source
     * */
    private object IntervalSourceMapper : Function1<Long, ObservableSource<out Pair<Long, Long>>> {
        override fun invoke(engagementEventInterval: Long): ObservableSource<out Pair<Long, Long>> {
            // The initial delay equals the period, so the first interim event comes one full
            // interval after resuming, never at the moment of resuming.
            return Observable
                .interval(engagementEventInterval, engagementEventInterval, TimeUnit.SECONDS, Schedulers.computation())
                // Pair the tick index with the interval length
                .a(Observable.just(engagementEventInterval))
        }
    }

    companion object {

        /**
         * Creates an instance of the [EngagementTracker].
         *
         * @param engagementEnabled source of the engagement enabled flag
         * @param eventName the name of the event which initiated the session
         * @param trackName the 'track' name sent as part of the session
         * @param aggregateName the 'aggregate' name sent as part of the session
         * @param clientInfo a ClientInfo instance used as a baseline for each message
         * @param eventTracker a tracker instance used to send messages
         * @param intervalSource a source indicating the interval to send messages at (in seconds)
         * @param sourceId ID of the source
         * @param properties the initial set of properties sent as part of the message
         * */
        @JvmStatic
        internal fun ResultSingle<EngagementTracker>.launch(
            engagementEnabled: Single<Boolean>,
            eventName: String,
            trackName: String,
            aggregateName: String,
            clientInfo: ClientInfo,
            eventTracker: EventTracker,
            intervalSource: Single<Long>,
            sourceId: String,
            properties: EventProperties?,
            clock: () -> Long
        ) {

            // Constructing the tracker sends the initial event before onSuccess hands the tracker
            // on.
            val tracker = EngagementTracker(
                engagementEnabled,
                eventName,
                trackName,
                aggregateName,
                clientInfo,
                eventTracker,
                intervalSource,
                sourceId,
                properties,
                clock
            )

            onSuccess(tracker)
        }
    }
}
