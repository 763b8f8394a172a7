package app.thirdparty;

import java.util.List;
import java.util.Map;

/**
 * Stores third-party data (segments per data provider) as events.
 */
public interface ThirdPartyDataPersister {
    void persistThirdPartyData(Map<String, List<String>> thirdPartyData);
}
