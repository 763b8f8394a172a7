/*
 * Runs when a gallery item is tapped. It starts GalleryActivity through the stored Context,
 * passing the whole gallery list, the tapped index and a landscape flag as intent extras.
 * GalleryItemRenderer creates one per item with that item's index, and w() runs onInvoke and
 * returns Unit.
 */
package app.article.topbar;

import android.content.Context;
import android.content.Intent;

import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.pb.editorial.articles.gallery.GalleryActivity;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import em.t_2;

import kotlin.Unit;

import java.util.ArrayList;

// Opens the full-screen gallery at the tapped entry
final class GalleryOpenAction extends t_2 implements dm.a_2 {
    /**
     * All four values are fixed at construction; the list is the one the row renders, so the
     * activity receives every entry, not only the tapped one.
     */
    final Context $context;
    final ArrayList<CaptionLink> $gallery;
    final int $index;
    final ArticleFragmentViewModel $model;

    GalleryOpenAction(Context context, ArrayList<CaptionLink> gallery, int index, ArticleFragmentViewModel model) {
        super(0);
        this.$context = context;
        this.$gallery = gallery;
        this.$index = index;
        this.$model = model;
    }

    @Override
    public Object w() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        Intent intent = new Intent(this.$context, GalleryActivity.class);
        ArrayList<CaptionLink> $gallery = this.$gallery;
        int $index = this.$index;
        ArticleFragmentViewModel $model = this.$model;
        GalleryActivity.Companion companion = GalleryActivity.Companion;
        intent.putExtra(companion.getGALLERY_EXTRA_KEY(), $gallery);
        // The index is a position in the gallery list put just above, so it addresses the same
        // entry in that list.
        intent.putExtra(companion.getCURRENT_INDEX_EXTRA_KEY(), $index);
        String landscapeExtra = companion.getLANDSCAPE_EXTRA_KEY();
        // The article is read at tap time, not when the item was built. Landscape is false when
        // the article or its talnoro data is null; otherwise it is isSingleTemplate().
        TalnoroArticleResponse article = $model.getArticle();
        TalnoroSpecific talnoroSpecific = null;
        intent.putExtra(landscapeExtra, (article == null || (talnoroSpecific = article.getTalnoroSpecific()) == null) ? false : talnoroSpecific.isSingleTemplate());
        this.$context.startActivity(intent);
    }
}
