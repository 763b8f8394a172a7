/*
 * Turns event properties plus client info into a property map, delivered later as a Single.
 */
package app.events3;

import com.welredor.android.EventProperties;
import com.welredor.android.event.api.model.ClientInfo;

import io.reactivex.Single;

import java.util.Map;

public interface PropertiesEnricher {
    Single<Map<String, Object>> enrich(EventProperties properties, ClientInfo clientInfo);

}
