/*
 * Binds one Offer to a list row. The header shows either the title as text, when the caption text
 * is empty or missing, or that caption text loaded by Glide as an image URL. Login and form state
 * are read from AppPreferences on every bind and decide the main button's text, while the presence
 * of a URL decides its style and whether the bottom button appears. Both click handlers hand state
 * captured at bind time to the adapter's callbacks.
 */
package ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pb.editorial.R;
import com.pb.editorial.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.catalog.Offer;

import app.util.AppPreferences;

public final class OfferViewHolder extends RecyclerView.ViewHolder {

    public OfferViewHolder(View view) {
        super(view);
    }

    public final void bind(Offer item, Function3<? super Boolean, ? super Boolean, ? super String, Unit> onClickListener,
            Function1<? super String, Unit> onClickShopNow) {

        /**
         * Set caption text
         */
        ((TextView) itemView.findViewById(ResourceIds.textViewCaption)).setVisibility(
                TextUtils.isEmpty(item.getCaption() != null ? item.getCaption().getText() : null) ? View.VISIBLE : View.GONE);
        ((ImageView) itemView.findViewById(ResourceIds.imageView)).setVisibility(
                TextUtils.isEmpty(item.getCaption() != null ? item.getCaption().getText() : null) ? View.GONE : View.VISIBLE);

        // Same emptiness test as the visibility lines above, with a null caption treated as empty:
        // the title goes into the visible text view, otherwise the caption text is loaded into the
        // visible image view.
        if (TextUtils.isEmpty(item.getCaption() != null ? item.getCaption().getText() : null)) {
            ((TextView) itemView.findViewById(ResourceIds.textViewCaption)).setText(item.getTitle());
        } else {
            Glide.with(itemView.getContext())
                    .load(item.getCaption() != null ? item.getCaption().getText() : null)
                    .into((ImageView) itemView.findViewById(ResourceIds.imageView));
        }
        ((TextView) itemView.findViewById(ResourceIds.textView1)).setText(item.getName());

        // Each part is dropped when empty; with no expiry and details "Min spend applies" the text
        // is just the details, while an expiry with no details leaves a trailing newline.
        String detailSubText = (TextUtils.isEmpty(item.getExpiryDate()) ? "" : "Offer expires on " + item.getExpiryDate() + ".\n")
                + (TextUtils.isEmpty(item.getDetails()) ? "" : item.getDetails());
        ((TextView) itemView.findViewById(ResourceIds.textView2)).setText(detailSubText);

        boolean isLoggedIn = new AppPreferences(itemView.getContext()).isLoggedIn();
        boolean formFilled = new AppPreferences(itemView.getContext()).needsFormFill();
        // An empty URL counts as no link.
        boolean hasLink = item.getUrl().length() > 0;

        /**
         * Setting default button text
         */
        String buttonText = itemView.getContext().getResources().getString(R.string.shopping_offer_login_to_view);

        /**
         * Setting button text conditionally
         */
        if (formFilled) {
            // The form flag is checked before login, so a logged-in user who still has the flag
            // set sees the complete-form text. Only logged-in users without it see the URL itself,
            // or the shop-now text when there is no URL. Everyone else keeps the login text.
            buttonText = itemView.getContext().getResources().getString(R.string.shopping_offer_complete_form_to_view);
        } else if (isLoggedIn) {
            if (hasLink) {
                buttonText = item.getUrl();
            } else {
                buttonText = itemView.getContext().getResources().getString(R.string.shopping_offer_shop_now);
            }
        }
        TextView textViewShopNow = (TextView) itemView.findViewById(ResourceIds.textViewShopNow);
        textViewShopNow.setText(buttonText);
        // Styling depends only on the link: no URL gives white text on the black drawable, a URL
        // gives light gray text on the white drawable, whatever the login state.
        boolean isTextViewClickable = !hasLink;

        /**
         * Setting different button styles
         */
        textViewShopNow.setTextColor(
                isTextViewClickable
                        ? ContextCompat.getColor(itemView.getContext(), R.color.white)
                        : ContextCompat.getColor(itemView.getContext(), R.color.lightGray));

        textViewShopNow.setBackground(
                isTextViewClickable
                        ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.shopping_black_btn)
                        : ContextCompat.getDrawable(itemView.getContext(), R.drawable.shopping_white_btn));

        // Receives the flags as read at bind time plus the raw URL, so the adapter decides where
        // the tap leads; it is set whatever the style.
        textViewShopNow.setOnClickListener(view -> onClickListener.invoke(isLoggedIn, formFilled, item.getUrl()));

        /**
         * Setting bottom shop now button
         */
        TextView textViewShopNowBottom = (TextView) itemView.findViewById(ResourceIds.textViewShopNowBottom);
        // Shown only in the state where the main button displays the URL: logged in, link present,
        // form flag unset.
        textViewShopNowBottom.setVisibility(isLoggedIn && hasLink && !formFilled ? View.VISIBLE : View.GONE);
        textViewShopNowBottom.setOnClickListener(view -> {
            String slug = item.getSlug();
            // A null slug becomes an empty string, so the callback never gets null.
            onClickShopNow.invoke(slug == null ? "" : slug);
        });
    }
}
