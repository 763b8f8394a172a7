// Adapter: the decompiled code's name for dagger.hilt.android.flags.FragmentGetContextFix (isDisabled = isFragmentGetContextFixDisabled).
package app.hilt.context;

import android.content.Context;

public final class ContextFix {
    private ContextFix() {
    }

    public static boolean isDisabled(Context context) {
        return dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
