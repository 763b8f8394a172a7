package app.lookalike;

import com.welredor.android.engine.model.LookalikeData;
import io.reactivex.Observable;

/**
 * The current lookalike data; emits when it changes.
 */
public interface LookalikeProvider {
    Observable<LookalikeData> lookalikeData();
}
