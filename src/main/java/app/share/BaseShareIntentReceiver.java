/*
 * Injects a ShareIntentReceiver's dependencies from the Hilt-generated component when the first
 * broadcast arrives, then passes the broadcast on to the base receiver. Injection runs before
 * super.onReceive, so the fields are already set when the base handling starts.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import app.receiver.BaseBroadcastReceiver;
import app.util2.Casts;

import com.pb.editorial.receivers.ShareIntentReceiver;

/**
 * @heading: BaseShareIntentReceiver
 * @description: BaseShareIntentReceiver class is responsible for injecting the ShareIntentReceiver.
 */

public abstract class BaseShareIntentReceiver extends BaseBroadcastReceiver {

    /**
     * This is a double-checked flag: once it is set, the volatile read skips the lock, and the
     * second check under the lock stops two concurrent broadcasts from injecting twice.
     */
    private volatile boolean injected = false;
    private final Object lock = new Object();

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ShareIntentReceiverInjector injector = (ShareIntentReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context);
                    injector.inject((ShareIntentReceiver) Casts.cast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }
}
