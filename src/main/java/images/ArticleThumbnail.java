package images;

import f1.ComposeBridge;

/**
 * An article's thumbnail: the image at the given URL, cropped to the modifier's bounds. A null or
 * empty URL draws nothing.
 */
public final class ArticleThumbnail {
    private ArticleThumbnail() {
    }

    public static void Content(String url, Object modifier, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeBridge.asyncImage(url, null, (defaults & 2) != 0 ? null : modifier, null, null, null, ComposeBridge.contentScaleCrop(), 1f,
                null, ComposeBridge.real(composer), 0);
    }
}
