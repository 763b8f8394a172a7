package app.engine.sync;

import io.reactivex.Observable;
import java.util.List;
import kotlin.Pair;

/**
 * The segments the queries put the user in, with the user they belong to; emits on each change.
 */
public interface QuerySegmentsProvider {
    Observable<Pair<String, List<String>>> observeQuerySegments();
}
