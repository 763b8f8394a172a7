// Adapter: the decompiled code's name for dagger.hilt.android.flags.FragmentGetContextFix (isHiltContext = isFragmentGetContextFixDisabled).
package contextfix;

import android.content.Context;

public final class ContextChecks {
    private ContextChecks() {
    }

    public static boolean isHiltContext(Context context) {
        return dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
