// Adapter: the decompiled code's name for androidx.activity.contextaware.OnContextAvailableListener (a = onContextAvailable).
package c0;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public interface b_2 extends OnContextAvailableListener {
    void a(Context context);

    @Override
    default void onContextAvailable(Context context) {
        a(context);
    }
}
