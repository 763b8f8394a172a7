/*
 * Turns the application's memory-trim callbacks into a Completable that forwards each trim level
 * to a MemoryTrimTracker. Subscribing registers one shared ComponentCallbacks2 with the
 * Application, and disposing the subscription unregisters it. The Completable never completes or
 * errors on its own, so the callbacks stay registered until disposal. Configuration changes and
 * low-memory calls are received but ignored.
 */
package app.memory;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryTrimObserver {
    private final Application application;
    private final MemoryTrimTracker stateTracker;
    private final ComponentCallbacks2 callbacks;

    public MemoryTrimObserver(Application application, MemoryTrimTracker applicationStateTracker) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(applicationStateTracker, "applicationStateTracker");
        this.application = application;
        this.stateTracker = applicationStateTracker;
        this.callbacks = new ComponentCallbacks2(){

            public void onConfigurationChanged(Configuration newConfig) {
                Intrinsics.checkNotNullParameter(newConfig, "newConfig");
            }

            public void onLowMemory() {
            }

            public void onTrimMemory(int level) {
                // Forwards the raw level unchanged; the tracker decides which levels matter.
                MemoryTrimObserver.access$getStateTracker$p(MemoryTrimObserver.this).onMemoryTrim(level);
            }
        };
    }

    private static final void registerCallbacks(MemoryTrimObserver this$0, CompletableEmitter it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.application.registerComponentCallbacks(this$0.callbacks);
        // Tying unregistration to cancellation means a disposed subscription stops forwarding
        // levels; without it the callbacks would stay registered with the Application.
        it.setCancellable(() -> unregisterCallbacks(this$0));
    }

    private static final void unregisterCallbacks(MemoryTrimObserver this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.application.unregisterComponentCallbacks(this$0.callbacks);
    }

    public final Completable trimEvents() {
        Completable completable = Completable.create(emitter -> registerCallbacks(this, emitter));
        Intrinsics.checkNotNullExpressionValue(completable, "create {\n            app\u2026)\n            }\n        }");
        return completable;
    }

    public static final MemoryTrimTracker access$getStateTracker$p(MemoryTrimObserver $this) {
        return $this.stateTracker;
    }
}
