/*
 * Drives TrimMemoryController with configurations pushed by hand and a resource factory that
 * records every Resource it opens. Configurations go through a BehaviorSubject returned from
 * observeConfigSingle, while trim levels reach the controller either through MemoryTrimObserver
 * listening on the Robolectric application or through direct onMemoryTrim calls. The tests then
 * count how many resources were opened and how often each was closed.
 */
package app.memory;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welredor.android.config.api.model.SdkConfiguration;

import config.ConfigProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrimMemoryControllerTest {
    /**
     * BehaviorSubject replays its latest value to each new subscriber, so a configuration pushed
     * before start would still reach the controller.
     */
    private final BehaviorSubject<SdkConfiguration> configs = BehaviorSubject.create();
    private final List<Resource> opened = new ArrayList<>();
    /**
     * The second constructor argument is the resource factory; each call appends a new Resource,
     * so opened.size() counts the opens.
     */
    private final TrimMemoryController controller = new TrimMemoryController(new ConfigProvider() {
        @Override
        public Flow<SdkConfiguration> observeConfigFlow() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<SdkConfiguration> observeConfigSingle() {
            return configs;
        }
    }, () -> {
        Resource resource = new Resource();
        opened.add(resource);
        return resource;
    });

    static final class Resource implements Closeable {
        /**
         * Counts close calls, so a test can tell one close from a repeated one.
         */
        int closed;

        @Override
        public void close() {
            closed++;
        }
    }

    @Test
    public void systemTrimLevelsCloseTheResourceAndForegroundReopensIt() {
        Application application = RuntimeEnvironment.getApplication();
        Disposable trims = new MemoryTrimObserver(application, controller).trimEvents().subscribe();
        // The test expects exactly one open after the configuration with start enabled arrives.
        Disposable running = controller.start().subscribe();
        configs.onNext(ConfigSyncFixtures.config("{\"trimMemoryStartEnabled\":true,\"trimMemoryLevels\":[80]}"));
        assertEquals(1, opened.size());

        // Level 20 is not in the configured list [80], so nothing closes; level 80 matches and
        // closes the first resource.
        application.onTrimMemory(20);
        assertEquals(0, opened.get(0).closed);
        application.onTrimMemory(80);
        assertEquals(1, opened.get(0).closed);

        // After that close, a foreground signal opens a second resource through the factory.
        controller.signalForeground();
        assertEquals(2, opened.size());
        // A second signal while open starts nothing new.
        controller.signalForeground();
        assertEquals(2, opened.size());

        // Disposing the controller's subscription closes whichever resource is open at that
        // moment, here the second one.
        running.dispose();
        trims.dispose();
        assertEquals(1, opened.get(1).closed);
    }

    @Test
    public void withStartDisabledOnlyTheForegroundOpensTheResource() {
        // This subscription is never disposed; JUnit builds a fresh controller, subject and list
        // from the fields for each test.
        controller.start().subscribe();
        configs.onNext(ConfigSyncFixtures.config("{\"trimMemoryStartEnabled\":false}"));
        assertEquals(0, opened.size());

        controller.signalForeground();
        assertEquals(1, opened.size());
        // The empty default list closes on no level.
        controller.onMemoryTrim(80);
        assertEquals(0, opened.get(0).closed);
    }
}
