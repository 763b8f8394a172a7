/*
 * Wraps one page view as a pausable event sink. Construction gives the view a random id, builds it
 * from the scope's settings, tracker and session store, registers it as a listener and logs a
 * "Pageview" event. Each public operation (close, flush, emit and pause) is recorded by the API
 * tracker under its own command and does its view work in a callback passed to the scope's
 * dispatch. Close and flush flush the scope before touching the view. Emit logs the event and
 * flushes the scope before forwarding it, while pause only forwards to the view. Every callback
 * reads pageId and pageView, which are set once in the constructor.
 */
package app.dependencies;

import android.net.Uri;

import com.welredor.android.EventProperties;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import app.engagement.PageView;
import app.engagement.PausableEventSink;
import app.engagement.ViewId;
import app.metrics.WebBridgeCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import mm.StringsKt;

import kotlin.Unit;

import java.util.UUID;

public final class PageTrackerImpl implements PausableEventSink {
    private final String pageId;
    private final PageView pageView;
    final PageTrackerScope scope;

    PageTrackerImpl(PageTrackerScope scope, String location, Uri uri, Uri uri2, final EventProperties eventProperties) {
        // Clock handed to the page view for its timing.
        final class TimeProvider extends FunctionReferenceImpl implements Function0<Long> {
            public static final TimeProvider INSTANCE = new TimeProvider();

            TimeProvider() {
                // The reference metadata names System.currentTimeMillis with signature "()J", and
                // invoke boxes the current wall-clock milliseconds.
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
        // The result of ViewId.of is used both as the view's id and in every log message for this
        // page.
        String str = ViewId.of(string);
        this.pageId = str;
        // Unlike the media view, this one receives the caller's eventProperties with no local_time
        // added, plus a start value of 0.
        PageView page = new PageView(str, scope.getEventSettings(), scope.getPageSettings(), location, uri, uri2, scope.getEnvironment().getTracker(), scope.getSessionStore(), 0L, eventProperties, TimeProvider.INSTANCE, null, 2304, null);
        // The view is added as a listener before logEvent flushes the scope.
        scope.addListener(page);
        logEvent(str, "Pageview", eventProperties);
        this.pageView = page;
    }

    /**
     * Called from the constructor and from emit, so every emitted event also triggers a scope
     * flush after it is logged.
     */
    private final void logEvent(final String id, final String name, final EventProperties properties) {
        final class EventMessage extends Lambda<String> implements Function0<String> {
            EventMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                // For id "p1", name "click" and no properties, the message becomes "Page event
                // tracked (id: p1)\nname: click\nnull", with no trailing blank line.
                return StringsKt.trimMargin$default(("Page event tracked (id: " + id + ")\n                           |name: " + name + "\n                           |" + (properties != null ? "properties: " + properties : null)), null, 1, null);
            }


        }
        Logger.DefaultImpls.log$default(this.scope.getCoroutineScope(), null, new EventMessage(), 1, null);
        this.scope.flush();
    }

    @Override
    public void close() {
        // Logs the stop directly, then defers the teardown to the dispatched callback.
        this.scope.getApiTracker().trackApiCall(WebBridgeCommand.CLOSE_PAGE_TRACKER, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Logger.DefaultImpls.log$default(PageTrackerImpl.this.scope.getCoroutineScope(), null, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return "Page stopped (id: " + PageTrackerImpl.this.pageId + ")";
                    }

                }, 1, null);
                final PageTrackerScope pageTrackerScope = PageTrackerImpl.this.scope;
                pageTrackerScope.dispatch(new Function1<RunningDependencies, Unit>() {
                    @Override
                    public Unit invoke(RunningDependencies it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The scope is flushed first, then the view is closed, and only after that
                        // is the view removed from the scope's listeners.
                        pageTrackerScope.flush();
                        PageTrackerImpl.this.pageView.close();
                        pageTrackerScope.removeListener(PageTrackerImpl.this.pageView);
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }

        });
    }

    @Override
    public void flush() {
        // This method is recorded as RESUME_PAGE_TRACKER and logs "Page resumed".
        this.scope.getApiTracker().trackApiCall(WebBridgeCommand.RESUME_PAGE_TRACKER, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Logger.DefaultImpls.log$default(PageTrackerImpl.this.scope.getCoroutineScope(), null, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return "Page resumed (id: " + PageTrackerImpl.this.pageId + ")";
                    }

                }, 1, null);
                final PageTrackerScope pageTrackerScope = PageTrackerImpl.this.scope;
                pageTrackerScope.dispatch(new Function1<RunningDependencies, Unit>() {
                    @Override
                    public Unit invoke(RunningDependencies it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The scope is flushed before the view's own flush.
                        pageTrackerScope.flush();
                        PageTrackerImpl.this.pageView.flush();
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }

        });
    }

    @Override
    public void emit(final String eventName, final EventProperties properties) {
        // A null eventName fails here, before anything is tracked, while properties may be null.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.scope.getApiTracker().trackApiCall(WebBridgeCommand.TRACK_EVENT_PAGE_TRACKER, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PageTrackerScope pageTrackerScope = PageTrackerImpl.this.scope;
                pageTrackerScope.dispatch(new Function1<RunningDependencies, Unit>() {
                    @Override
                    public Unit invoke(RunningDependencies it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The page's existing id is logged, and because logEvent flushes the
                        // scope, that flush happens before the view receives the event.
                        PageTrackerImpl.this.logEvent(PageTrackerImpl.this.pageId, eventName, properties);
                        PageTrackerImpl.this.pageView.emit(eventName, properties);
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }

        });
    }

    @Override
    public void pause() {
        // Unlike close and flush, pause does no scope flush and only forwards to the view.
        this.scope.getApiTracker().trackApiCall(WebBridgeCommand.PAUSE_PAGE_TRACKER, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Logger.DefaultImpls.log$default(PageTrackerImpl.this.scope.getCoroutineScope(), null, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return "Page paused (id: " + PageTrackerImpl.this.pageId + ")";
                    }

                }, 1, null);
                PageTrackerScope pageTrackerScope = PageTrackerImpl.this.scope;
                pageTrackerScope.dispatch(new Function1<RunningDependencies, Unit>() {
                    @Override
                    public Unit invoke(RunningDependencies it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        PageTrackerImpl.this.pageView.pause();
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }

        });
    }
}
