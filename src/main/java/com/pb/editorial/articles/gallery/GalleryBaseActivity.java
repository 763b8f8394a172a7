/*
 * Sets up Hilt dependency injection for the gallery activity. An ActivityComponentManager is
 * created lazily and supplies the component. A listener registered in the constructor calls inject
 * once the activity has a context. inject casts the component to GalleryActivityInjector, and that
 * injector then fills in the activity's dependencies.
 */
package com.pb.editorial.articles.gallery;

import android.content.Context;

import com.pb.editorial.BaseActivity;

public abstract    class GalleryBaseActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final Object lock = new Object();
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private boolean injected = false;
    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the lock ensures only one manager is created if two threads arrive here together.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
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
        if (!injected) {
            // The flag is set before injecting, so any later call, such as a repeated context
            // callback, does nothing.
            injected = true;
            // The component must implement GalleryActivityInjector, or this cast throws
            // ClassCastException.
            GalleryActivityInjector galleryActivityInjector = (GalleryActivityInjector) generatedComponent();
            galleryActivityInjector.injectGalleryActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
