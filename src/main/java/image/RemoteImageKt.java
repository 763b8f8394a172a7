package image;

import f1.ComposeBridge;

/**
 * An image loaded from a URL (gallery photos): scaled to fit the modifier's width with its aspect
 * ratio kept. A null or empty URL draws nothing.
 */
public final class RemoteImageKt {
    private RemoteImageKt() {
    }

    public static void RemoteImage(String url, Object modifier, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeBridge.asyncImage(url, null, (defaults & 2) != 0 ? null : modifier, null, null, null, ComposeBridge.contentScaleFillWidth(),
                1f, null, ComposeBridge.real(composer), 0);
    }
}
