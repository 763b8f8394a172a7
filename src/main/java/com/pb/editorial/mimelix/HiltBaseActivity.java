package com.pb.editorial.mimelix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pb.editorial.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the MimeLix container activity. It injects members once the activity's context becomes
 * available.
 */
public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Makes sure the members are injected only once.
     */
    private boolean injected = false;

    /**
     * Registering here, before onCreate, means injection has happened by the time code after
     * super.onCreate runs.
     */
    HiltBaseActivity() {
        setupInjection();
    }


    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field publishes a fully built manager to other
        // threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The flag guards against a second injection. This object must be a
     * MimeLixHomeContainerActivity for the cast.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MimeLixHomeActivityInjector) generatedComponent())
                    .injectHomeActivity((MimeLixHomeContainerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void setupInjection() {
        // Injects as soon as a context is available to the activity
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
