// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager (a = generatedComponent).
package dagger.hilt.android.internal.managers;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    public static Object a(Context context) {
        return BroadcastReceiverComponentManager.generatedComponent(context);
    }
}
