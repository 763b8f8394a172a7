// Adapter: the decompiled code's name for androidx.core.content.ContextCompat (a = checkSelfPermission).
package androidx.core.content;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
