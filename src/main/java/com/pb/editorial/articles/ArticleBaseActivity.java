package com.pb.editorial.articles;

import android.content.Context;

import com.pb.editorial.BaseActivity;

public abstract class ArticleBaseActivity extends BaseActivity implements pl.c_2 {
    /**
     * Volatile lets the unlocked null check see a manager that another thread has fully built.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ArticleBaseActivity() {
        registerInjectCallback();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // This runs once per instance, unless createComponentManager returns null;
                    // then the next call tries again.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectArticleActivity() {
        if (!injected) {
            // The flag is set before injecting. Repeated callbacks skip the injection, and a
            // throwing injection is not retried. The concrete class must be an ArticleActivity, or
            // the cast fails.
            injected = true;
            ((ArticleActivityInjector) n()).injectArticleActivity(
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

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }
}
