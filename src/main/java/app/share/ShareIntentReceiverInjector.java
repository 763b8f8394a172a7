/*
 * Contract that BaseShareIntentReceiver casts the generated component to before it injects a
 * receiver.
 */
package app.share;

import com.pb.editorial.receivers.ShareIntentReceiver;

public interface ShareIntentReceiverInjector {
    void inject(ShareIntentReceiver receiver);
}
