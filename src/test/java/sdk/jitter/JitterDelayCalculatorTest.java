/*
 * Checks JitterDelayCalculator. It reads the jitter window from the SDK configuration, passes it
 * in milliseconds to an injected distributor, and adds the result to an injected clock's current
 * time. Injecting both makes the result exact, and a reporter lambda collects any failure.
 */
package sdk.jitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import com.welredor.android.config.api.model.SdkConfiguration;

import config.ConfigProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JitterDelayCalculatorTest {
    private final List<Throwable> reported = new ArrayList<>();

    private ConfigProvider configWith(String json) throws Exception {
        SdkConfiguration config = new Moshi.Builder().build().adapter(SdkConfiguration.class).fromJson(json);
        return new ConfigProvider() {
            @Override
            public Flow<SdkConfiguration> observeConfigFlow() {
                // Throws so that any use of the Flow path fails the test; this stub serves the
                // configuration only through observeConfigSingle.
                throw new UnsupportedOperationException();
            }

            @Override
            public Observable<SdkConfiguration> observeConfigSingle() {
                return Observable.just(config);
            }
        };
    }

    @Test
    public void endTimeIsTheDistributedWindowAfterNow() throws Exception {
        List<Long> windows = new ArrayList<>();
        JitterDelayCalculator calculator = new JitterDelayCalculator(configWith("{\"jitterWindowSeconds\":30}"),
                Schedulers.single(), (message, error) -> reported.add(error),
                window -> { windows.add(window); return window / 4; }, () -> 1000L);

        // The 30 seconds become a 30000 ms window. The distributor returns a quarter of it, 7500,
        // and the clock's 1000 is added, giving 8500.
        assertEquals(8500L, calculator.getJitterEndTimeInMs());
        // The distributor is called exactly once, with the window in milliseconds.
        assertEquals(List.of(30000L), windows);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void aFailingDistributorIsReportedAndMeansNoDelay() throws Exception {
        JitterDelayCalculator calculator = new JitterDelayCalculator(configWith("{\"jitterWindowSeconds\":30}"),
                Schedulers.single(), (message, error) -> reported.add(error),
                window -> { throw new IllegalStateException("no randomness"); }, () -> 1000L);

        // When the distributor throws, the error is reported once and the delay counts as zero,
        // leaving only the clock's 1000.
        assertEquals(1000L, calculator.getJitterEndTimeInMs());
        assertEquals(1, reported.size());
        assertTrue(reported.get(0) instanceof IllegalStateException);
    }
}
