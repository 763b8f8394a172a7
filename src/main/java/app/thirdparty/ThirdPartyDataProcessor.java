package app.thirdparty;

import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/**
 * Third-party data of the user (segments by provider), fetched and kept current.
 */
public interface ThirdPartyDataProcessor {
    Observable<Map<String, List<String>>> thirdPartyDataObservable();

    Completable process();

    Completable refresh();
}
