/*
 * Provides a hand-written Hilt graph for browser tests. The application returns one Graph object,
 * which implements the retained and activity component levels, their builders and the entry points
 * Hilt asks for. Each builder step returns the same Graph. Its single injection puts the
 * application's api client into InAppBrowserActivity, so every activity built in one test shares
 * that client.
 */
package com.pb.editorial.utils.webview.activity;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Set;

import app.talnoro.api.TalnoroApiClient;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.b_2;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** Hand-built Hilt graph for the browser and web dialog tests: the activity component injects one api client. */
public class BrowserTestApp extends Application implements GeneratedComponentManager<Object> {
    /**
     * Made once with the application, so every injected activity gets this same instance.
     */
    final TalnoroApiClient apiClient = new TalnoroApiClient();
    private final Graph graph = new Graph();

    @Override
    public Object generatedComponent() {
        return graph;
    }

    final class Graph implements b_2.b_3, b_2.d_2, ActivityRetainedComponentBuilder, ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder,
            ActivityComponent, GeneratedComponent, InAppBrowserActivityInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        /**
         * One lifecycle for the whole graph, so every retained-component lookup sees the same
         * object.
         */
        private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

        /**
         * Builder methods ignore their arguments and return this, and build() ends each chain on
         * the same Graph.
         */
        @Override public ActivityRetainedComponentBuilder retainedComponentBuilder() { return this; }
        @Override public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) { return this; }
        @Override public Graph build() { return this; }
        @Override public ActivityRetainedLifecycle getActivityRetainedLifecycle() { return retainedLifecycle; }
        @Override public ActivityComponentBuilder activityComponentBuilder() { return this; }
        @Override public ActivityComponentBuilder activity(Activity activity) { return this; }
        /**
         * Returns no flag values for the fragment context fix.
         */
        @Override public Set<Boolean> getDisableFragmentGetContextFix() { return Collections.emptySet(); }

        @Override
        public void inject(InAppBrowserActivity activity) {
            InAppBrowserInjectionHelper.injectApiClient(activity, apiClient);
        }
    }
}
