package com.pb.editorial.articles.gallery;

import android.content.Context;

import com.pb.editorial.BaseActivity;

public abstract    class GalleryBaseActivity extends BaseActivity
        implements pl.c_2 {
    private final Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getComponentManager publish a fully built
     * instance.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private boolean injected = false;
    /**
     * Creates the manager at most once, even when called from several threads.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }
    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    GalleryBaseActivity() {
        registerInjectCallback();  }

    // Injects dependencies as soon as the activity has a context.
    private void registerInjectCallback() {

        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener()
        {  @Override
        public void onContextAvailable(Context context) {
            inject();
        }
        });
    }

    protected void inject() {
        // The flag makes repeated callback invocations inject only once.
        if (!injected) {
            injected = true;
            GalleryActivityInjector galleryActivityInjector = (GalleryActivityInjector) n();
            galleryActivityInjector.injectGalleryActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
