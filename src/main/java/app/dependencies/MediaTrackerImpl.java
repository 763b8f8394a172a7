/*
 * Wraps one video view as an event stream. Construction gives the view a random id, builds it from
 * the scope's settings, tracker and session store, registers it as an observer on the scope and
 * logs a "Videoview" event. Stopping is recorded by the scope's API tracker under
 * STOP_MEDIA_TRACKER. The stop message is logged directly, while the teardown runs in a callback
 * passed to the scope's dispatch. The scope is the route for logging, flushing and registration,
 * and the view and id fields are set once in the constructor.
 */
package app.dependencies;

import android.net.Uri;

import com.welredor.android.EventProperties;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import app.engagement.EventStream;
import app.engagement.VideoView;
import app.engagement.ViewId;
import app.metrics.WebBridgeCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import mm.StringsKt;

import kotlin.Unit;

import java.util.UUID;

public final class MediaTrackerImpl implements EventStream {
    private final VideoView mediaView;
    private final String mediaId;
    final MediaTrackerScope scope;

    MediaTrackerImpl(MediaTrackerScope scope, String location, Uri uri, Uri uri2, EventProperties preInitProperties, long duration, final EventProperties eventProperties) {
        // Clock handed to the video view for its timing.
        final class TimeProvider extends FunctionReferenceImpl implements Function0<Long> {
            public static final TimeProvider INSTANCE = new TimeProvider();

            TimeProvider() {
                // The reference metadata names System.currentTimeMillis with signature "()J",
                // which takes no arguments and returns a long, and invoke boxes the current
                // wall-clock milliseconds.
                super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
            }

            @Override
            public final Long invoke() {
                return Long.valueOf(System.currentTimeMillis());
            }

        }
        this.scope = scope;
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "randomUUID().toString()");
        // The random UUID text goes through ViewId.of, and the result serves as both the view's id
        // and the id shown in log messages.
        String str = ViewId.of(string);
        this.mediaId = str;
        // The view receives preInitProperties, which carry the timestamp, together with a start
        // value of 0, the three video event names and the caller's duration.
        VideoView video = new VideoView(str, scope.getEventSettings(), scope.getMediaSettings(), location, uri, uri2, scope.getEnvironment().getTracker(), scope.getSessionStore(), 0L, preInitProperties, "Videoview", "VideoEngagement", "VideoCompletion", duration, TimeProvider.INSTANCE, null, 33024, null);
        // The view is registered before logEvent runs, so the scope already observes it when
        // logEvent flushes.
        scope.addObserver(video);
        // The log records the caller's original eventProperties, not the timestamped copy handed
        // to the view.
        logEvent(str, "Videoview", eventProperties);
        this.mediaView = video;
    }

    /**
     * Passes the message to the logger as a Function0 instead of a built string, then always
     * flushes the scope.
     */
    private final void logEvent(final String id, final String name, final EventProperties properties) {
        final class EventMessage extends Lambda<String> implements Function0<String> {
            EventMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                // trimMargin strips each line up to its '|' and drops the trailing blank line. For
                // id "a1", name "Videoview" and no properties, the message becomes "Video event
                // tracked (id: a1)\nname: Videoview\nnull".
                return StringsKt.trimMargin$default(("Video event tracked (id: " + id + ")\n                           |name: " + name + "\n                           |" + (properties != null ? "properties: " + properties : null) + "\n                    "), null, 1, null);
            }


        }
        Logger.DefaultImpls.log$default(this.scope.getCoroutineScope(), null, new EventMessage(), 1, null);
        this.scope.flush();
    }

    @Override
    public void stop() {
        // The API tracker records the call, and the teardown itself is deferred to the dispatched
        // callback.
        this.scope.getApiTracker().trackApiCall(WebBridgeCommand.STOP_MEDIA_TRACKER, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Logger.DefaultImpls.log$default(MediaTrackerImpl.this.scope.getCoroutineScope(), null, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return "Video stopped (id: " + MediaTrackerImpl.this.mediaId + ")";
                    }

                }, 1, null);
                final MediaTrackerScope mediaTrackerScope = MediaTrackerImpl.this.scope;
                mediaTrackerScope.dispatch(new Function1<RunningDependencies, Unit>() {
                    @Override
                    public Unit invoke(RunningDependencies it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The scope is flushed first, then the view is stopped, and only after
                        // that is the view removed from the scope's observers.
                        mediaTrackerScope.flush();
                        MediaTrackerImpl.this.mediaView.stop();
                        mediaTrackerScope.removeObserver(MediaTrackerImpl.this.mediaView);
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }

        });
    }
}
