// Adapter: the decompiled code's name for dagger.hilt.android.flags.FragmentGetContextFix (isDisabled = isFragmentGetContextFixDisabled).
package contextfix;

import android.content.Context;

public final class FragmentContextFix {
    private FragmentContextFix() {
    }

    public static boolean isDisabled(Context context) {
        return dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
