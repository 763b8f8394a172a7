/*
 * Binds a CaptionLink into a preview thumbnail. Glide loads the item's href, and the result of
 * each load is reported to the RequestListener passed in when the holder is created. It has no
 * caption view and, unlike the full image holder, does not treat an empty href separately.
 */
package com.pb.editorial.articles.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.pb.editorial.R;

public final class GalleryPreviewViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private CaptionLink item;
    /**
     * This flag is not set in the constructor, so it starts false. Portrait placeholders are
     * therefore used until setLandscape(true) is called before bind.
     */
    private boolean landscape;
    private final RequestListener<Drawable> listener;

    public GalleryPreviewViewHolder(View itemView, RequestListener<Drawable> listener) {
        super(itemView);
        this.listener = listener;
        this.imageView = (ImageView) itemView.findViewById(R.id.galleryImageView);
    }

    public final void bind(CaptionLink item) {
        this.item = item;
        if (item != null) {
            Glide.with(itemView)
                    .load(item.getHref())
                    .apply(new com.bumptech.glide.request.RequestOptions().fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .placeholder(landscape ? R.drawable.ic_article_placeholder_land : R.drawable.ic_article_placeholder_portrait)
                    .listener(this.listener)
                    .into(imageView);
        }
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
