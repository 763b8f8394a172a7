/*
 * Exposes the shared EngagementFunction instance as a typed ten-argument function that builds an
 * EngagementTracker from an enabled flag, three event names, client info, an event tracker, an
 * interval, a ViewId, properties and a clock.
 */
package app.engagement;

import com.welredor.android.EventProperties;
import com.welredor.android.event.api.model.ClientInfo;

import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function0;

import io.reactivex.Observable;

public final class EngagementFactory {
    /**
     * The raw cast only changes the static type; each argument's real type is checked later, when
     * EngagementFunction.invoke casts it.
     */
    private static final Function10<Observable<Boolean>, String, String, String, ClientInfo, EventTracker, Observable<Long>, ViewId, EventProperties, Function0<Long>, EngagementTracker> factory = (Function10<Observable<Boolean>, String, String, String, ClientInfo, EventTracker, Observable<Long>, ViewId, EventProperties, Function0<Long>, EngagementTracker>) (Function10) EngagementFunction.INSTANCE;

    public static final Function10<Observable<Boolean>, String, String, String, ClientInfo, EventTracker, Observable<Long>, ViewId, EventProperties, Function0<Long>, EngagementTracker> getFactory() {
        return factory;
    }
}
