/*
 * Injects a CommentsActivity through a Hilt ActivityComponentManager built on first demand. A
 * context-available listener registered in the constructor calls injectCommentsActivity(). That
 * method casts generatedComponent() to CommentsActivityInjector and injects this object. The
 * injected flag keeps injection to the first call.
 */
package com.pb.editorial.articles;

import android.content.Context;

import com.pb.editorial.BaseActivity;

public abstract class CommentsBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CommentsBaseActivity() {
        registerInjectCallback();
    }

    /**
     * Double-checked locking on the volatile field: at most one manager is created even if threads
     * race, and later calls skip the lock.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectCommentsActivity() {
        // Setting the flag first means a throwing injection is never retried. This object must be
        // a CommentsActivity, or the cast throws.
        if (!injected) {
            injected = true;
            ((CommentsActivityInjector) generatedComponent()).injectCommentsActivity(
                    (CommentsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Runs the injection once a context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectCommentsActivity();
            }
        });
    }

    /**
     * Called only from getComponentManager under componentManagerLock unless a subclass calls it
     * directly. An override changes which manager every generatedComponent() call reads.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
