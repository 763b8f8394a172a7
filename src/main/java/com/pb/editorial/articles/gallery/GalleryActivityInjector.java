/*
 * Declares the single method through which a component injects dependencies into a
 * GalleryActivity.
 */
package com.pb.editorial.articles.gallery;

public interface GalleryActivityInjector {
    void injectGalleryActivity(GalleryActivity activity);
}
