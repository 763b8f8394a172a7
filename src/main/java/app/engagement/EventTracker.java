/*
 * Records one event with its properties, client info, view id and a tracking mode.
 */
package app.engagement;

import com.welredor.android.EventProperties;
import com.welredor.android.event.api.model.ClientInfo;

public interface EventTracker {
    void track(String eventName, EventProperties properties, ClientInfo clientInfo, String viewId, TrackingMode clientSide);
}
