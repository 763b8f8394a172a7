/*
 * Builds EngagementTracker instances as a ten-argument function. invoke casts each untyped
 * argument and unwraps the ViewId to its string, then hands off to newEngagement, which rejects
 * nulls. The tracker gets RxJava Singles from firstOrError, so the enabled flag and the interval
 * each fail with NoSuchElementException if their source completes without emitting. Properties
 * alone may be null.
 */
package app.engagement;

import com.welredor.android.EventProperties;
import com.welredor.android.event.api.model.ClientInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import io.reactivex.Observable;

final class EngagementFunction extends Lambda implements Function10 {

    /**
     * The function keeps no state, so one shared instance serves every caller through
     * EngagementFactory.
     */
    public static final EngagementFunction INSTANCE = new EngagementFunction();

    EngagementFunction() {
        // Passes 10, the number of arguments invoke accepts.
        super(10);
    }

    @Override
    public Object invoke(Object enabled, Object viewEvent, Object engagementEvent, Object completionEvent, Object info, Object tracker, Object interval, Object id, Object props, Object timeFunc) {
        // A wrong argument type throws ClassCastException here. A null id throws
        // NullPointerException on getValue before newEngagement's checks run.
        return newEngagement((Observable<Boolean>) enabled, (String) viewEvent, (String) engagementEvent, (String) completionEvent, (ClientInfo) info, (EventTracker) tracker, (Observable<Long>) interval, ((ViewId) id).getValue(), (EventProperties) props, (Function0<Long>) timeFunc);
    }
    public final EngagementTracker newEngagement(Observable<Boolean>  engagementEnabled, String viewEventName, String engagementEventName, String completionEventName, ClientInfo clientInfo, EventTracker eventTracker, Observable<Long> engagementEventInterval, String viewId, EventProperties properties, Function0<Long> currentTimeFunc) {
        // Each checked parameter must be non-null; a null one throws an exception that names the
        // parameter.
        Intrinsics.checkNotNullParameter(engagementEnabled, "engagementEnabled");
        Intrinsics.checkNotNullParameter(viewEventName, "viewEventName");
        Intrinsics.checkNotNullParameter(engagementEventName, "engagementEventName");
        Intrinsics.checkNotNullParameter(completionEventName, "completionEventName");
        Intrinsics.checkNotNullParameter(clientInfo, "clientInfo");
        Intrinsics.checkNotNullParameter(eventTracker, "eventTracker");
        Intrinsics.checkNotNullParameter(engagementEventInterval, "engagementEventInterval");
        Intrinsics.checkNotNullParameter(viewId, "viewId");
        Intrinsics.checkNotNullParameter(currentTimeFunc, "currentTimeFunc");

        // The enabled flag and the interval are the first values of their sources.
        return new EngagementTracker(engagementEnabled.firstOrError(), viewEventName, engagementEventName, completionEventName, clientInfo, eventTracker, engagementEventInterval.firstOrError(), viewId, properties, currentTimeFunc);
    }
}
