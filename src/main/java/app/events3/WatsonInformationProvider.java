/*
 * Fetches Watson information for the string taken from the client info's e().
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;

import io.reactivex.Single;

public interface WatsonInformationProvider {
   Single<WatsonInformation> fetchWatsonInformation(String value);
}
