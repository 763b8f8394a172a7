/*
 * Holds one Closeable resource from startFunction, opening it on demand and closing it when the
 * system reports a configured memory-trim level. start() merges two streams. One opens the
 * resource if the first configuration's flag is true, and again on each foreground signal. The
 * other closes it when a level passed to onMemoryTrim appears in the configured list. Opening and
 * closing run under the instance lock, and ending or disposing start() closes the resource.
 */
package app.memory;

import com.welredor.android.config.api.model.SdkConfiguration;

import config.ConfigProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.PublishSubject;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TrimMemoryController
implements ForegroundSignal,
MemoryTrimTracker {
    private final ConfigProvider configProvider;
    private final Function0<Closeable> startFunction;
    private Closeable resource;
    /**
     * PublishSubjects keep no history, so trim levels or foreground signals sent while start() is
     * not subscribed are dropped.
     */
    private final PublishSubject<Integer> trimLevelSubject;
    private final PublishSubject<Object> foregroundSubject;

    public TrimMemoryController(ConfigProvider configProvider, Function0<? extends Closeable> startFunction) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(startFunction, "startFunction");
        this.configProvider = configProvider;
        this.startFunction = (Function0<Closeable>) startFunction;
        PublishSubject<Integer> levelSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(levelSubject, "create<Int>()");
        this.trimLevelSubject = levelSubject;
        PublishSubject<Object> signalSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(signalSubject, "create<Any>()");
        this.foregroundSubject = signalSubject;
    }

    private final Completable observeEnabledForeground() {
        Observable<SdkConfiguration> configurations = this.configProvider.observeConfigSingle();
        // take(1) makes this stream complete after the first configuration, which concat needs
        // before it subscribes to foreground signals.
        Observable<Boolean> enabled = configurations.map(IsEnabledSelector.INSTANCE::invoke).take(1L);
        // A false flag is filtered out, but concat still moves on, so foreground signals open the
        // resource even when the first configuration's flag is false.
        Completable completable = Observable.<Object>concat(enabled.filter(IdentitySelector.INSTANCE::invoke), this.foregroundSubject)
                .doOnNext(event -> openResource())
                .ignoreElements();
        Intrinsics.checkNotNullExpressionValue(completable, "concat(\n            conf\u2026        .ignoreElements()");
        return completable;
    }

    private final Completable observeMemoryLevels() {
        Observable<SdkConfiguration> configurations = this.configProvider.observeConfigSingle();
        Observable<List<Integer>> trimLevels = configurations.map(TrimLevelsSelector.INSTANCE::invoke);
        Intrinsics.checkNotNullExpressionValue(trimLevels, "configProvider.configura\u2026p { it.trimMemoryLevels }");
        // Nothing passes until both a trim level and a level list have arrived. After that, each
        // new level is checked against the latest list, and each new list against the latest
        // level.
        Observable<Pair<Integer, List<Integer>>> combined = Observables.INSTANCE.combineLatest(this.trimLevelSubject, trimLevels);
        Completable completable = combined.filter(LevelContainsSelector.INSTANCE::invoke)
                .doOnNext(pair -> access$pause(this))
                .ignoreElements();
        Intrinsics.checkNotNullExpressionValue(completable, "private fun memoryLevelL\u2026        .ignoreElements()");
        return completable;
    }

    private final void openResource() {
        Object object = this;
        synchronized (object) {
            // Repeated foreground signals reuse the open resource instead of creating another one.
            if (this.resource == null) {
                this.resource = (Closeable)this.startFunction.invoke();
            }
            object = Unit.INSTANCE;
        }
    }

    private final void pause() {
        try {
            synchronized (this) {
                Closeable closeable = this.resource;
                if (closeable != null) {
                    // If close throws, the field stays set and the Throwable is rethrown
                    // unchecked, which ends the merged stream with an error.
                    closeable.close();
                }
                // Clearing the field lets the next foreground signal open a fresh resource.
                this.resource = null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Completable start() {
        // Both terminate and dispose call pause; the second call finds the field null and does
        // nothing.
        Completable completable = Completable.mergeArray(this.observeEnabledForeground(), this.observeMemoryLevels())
                .doOnTerminate(() -> pause())
                .doOnDispose(() -> pause());
        Intrinsics.checkNotNullExpressionValue(completable, "mergeArray(\n            \u2026 .doOnDispose { pause() }");
        return completable;
    }

    @Override
    public void onMemoryTrim(int level) {
        this.trimLevelSubject.onNext(level);
    }

    @Override
    public void signalForeground() {
        this.foregroundSubject.onNext(Boolean.TRUE);
    }

    @Override
    public void close() throws IOException {
        // Closes the current resource without taking the lock and without clearing the field,
        // unlike pause.
        Closeable closeable = this.resource;
        if (closeable != null) {
            closeable.close();
        }
    }

    public static final void access$pause(TrimMemoryController $this) {
        $this.pause();
    }

    // Rethrows a checked exception from close() without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
