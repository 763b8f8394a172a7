/*
 * Exposes the current SDK configuration both as a coroutine Flow and as an RxJava Observable, with
 * getConfiguration defaulting to the Observable.
 */
package config;

import com.welredor.android.config.api.model.SdkConfiguration;

import io.reactivex.Observable;

import kotlinx.coroutines.flow.Flow;

public interface ConfigProvider {
    Flow<SdkConfiguration> observeConfigFlow();

    Observable<SdkConfiguration> observeConfigSingle();

    default Observable<SdkConfiguration> getConfiguration() {
        return observeConfigSingle();
    }
}
