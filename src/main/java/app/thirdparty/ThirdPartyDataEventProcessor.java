package app.thirdparty;

import app.engine.sync.QuerySegmentsProvider;
import io.reactivex.Completable;
import java.util.List;
import kotlin.Pair;

/**
 * Follows the query segments so third-party data is stored as events with the user's segments.
 */
public interface ThirdPartyDataEventProcessor {
    Completable process(Pair<String, ? extends List<String>> initialQuerySegments,
            QuerySegmentsProvider querySegmentsProvider);
}
