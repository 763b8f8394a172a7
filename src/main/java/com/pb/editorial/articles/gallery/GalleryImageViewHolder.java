/*
 * Binds one CaptionLink to a gallery page row. Glide loads the item's href into the image view,
 * and the caption is converted from HTML into the title label or the label is hidden. The
 * landscape flag only chooses which placeholder drawable appears, so setLandscape must be called
 * before bind for it to take effect.
 */
package com.pb.editorial.articles.gallery;

import app.util.HtmlKt;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;
import com.bumptech.glide.Glide;
import com.pb.editorial.R;

public final class GalleryImageViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private CaptionLink item;
    private boolean landscape;

    private final TextView titleView;

    public GalleryImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.galleryImageView);
        titleView = itemView.findViewById(R.id.titleLabel);
        // Landscape placeholders are used until setLandscape says otherwise.
        landscape = true;
    }

    /**
     * A null item changes nothing, so the views keep whatever the previous binding put in them.
     */
    public final void bind(CaptionLink item) {
        this.item = item;
        if (item != null) {
            if (!TextUtils.isEmpty(item.getHref())) {
                Glide.with(itemView)
                        .load(item.getHref())
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).fitCenter())
                        .placeholder(landscape ? R.drawable.ic_article_placeholder_land : R.drawable.ic_article_placeholder_portrait)
                        .into(imageView);
            } else {
                // Clearing first cancels any earlier request on this recycled view, so it cannot
                // finish later and overwrite the placeholder.
                Glide.with(itemView).clear(imageView);
                imageView.setImageResource(landscape ? R.drawable.ic_article_placeholder_land : R.drawable.ic_article_placeholder_portrait);
            }
            if (!TextUtils.isEmpty(item.getCaption())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(HtmlKt.htmlToSpanned(item.getCaption()));
            } else {
                // GONE rather than INVISIBLE, so an empty caption takes up no layout space.
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
