package app.lookalike;

import com.welredor.android.engine.model.LookalikeData;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Keeps the workspace's lookalike data current while run() is subscribed.
 */
public interface LookalikeTask {
    Observable<LookalikeData> getLookalikeUpdates();

    Completable run();

    default Observable<LookalikeData> lookalikeData() {
        return getLookalikeUpdates();
    }
}
