/*
 * Receives events, each as a name plus its properties, through emit.
 */
package app.engagement;

import com.welredor.android.EventProperties;

public interface EventReceiver {
    void emit(String eventName, EventProperties properties);
}
