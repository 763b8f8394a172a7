// Adapter: R8's minified name for androidx.compose.ui.window.DialogProperties (constructor with its $default mask).
package h3;

public final class e_2 implements f1.Wrapped {
    private final androidx.compose.ui.window.DialogProperties real;

    public e_2(boolean dismissOnBackPress, boolean dismissOnClickOutside, Object securePolicy, boolean usePlatformDefaultWidth,
            boolean decorFitsSystemWindows, int mask, Object marker) {
        // A null securePolicy also gives Inherit here, whereas the library constructor rejects
        // null for that parameter.
        real = new androidx.compose.ui.window.DialogProperties((mask & 1) != 0 || dismissOnBackPress, (mask & 2) != 0 || dismissOnClickOutside,
                (mask & 4) != 0 || securePolicy == null ? androidx.compose.ui.window.SecureFlagPolicy.Inherit
                        : (androidx.compose.ui.window.SecureFlagPolicy) securePolicy,
                (mask & 8) != 0 || usePlatformDefaultWidth, (mask & 16) != 0 || decorFitsSystemWindows);
    }

    @Override
    public Object unwrapped() {
        return real;
    }
}
