/*
 * Injects an ArticleActivity through a Hilt ActivityComponentManager that is created lazily under
 * a lock. The constructor registers a context-available listener, and that listener calls
 * injectArticleActivity(). That method casts generatedComponent() to ArticleActivityInjector and
 * injects this object. The injected flag makes every call after the first do nothing.
 */
package com.pb.editorial.articles;

import android.content.Context;

import com.pb.editorial.BaseActivity;

public abstract class ArticleBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ArticleBaseActivity() {
        registerInjectCallback();
    }

    /**
     * The volatile read is repeated inside the lock, so racing threads share one manager. Once the
     * field is set, the lock is skipped.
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

    protected void injectArticleActivity() {
        // The flag is set before the component call, so an injection that throws is not retried.
        // This object must be an ArticleActivity, or the cast throws.
        if (!injected) {
            injected = true;
            ((ArticleActivityInjector) generatedComponent()).injectArticleActivity(
                    (ArticleActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Runs the injection once a context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectArticleActivity();
            }
        });
    }

    /**
     * Reached only from getComponentManager while it holds the lock, unless a subclass calls it
     * directly.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
