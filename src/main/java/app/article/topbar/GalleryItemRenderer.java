/*
 * Draws one item of the gallery row for a given index. It looks up that CaptionLink and builds a
 * modifier from the item scope. It adds a click handler that runs a GalleryOpenAction for this
 * index, applies the 16 and 8 spacing values, and emits a column holding a GalleryPhotoItem with
 * the entry's href and caption. GalleryListKt builds it inside the row content from the gallery
 * list, Context and view model it already holds, so every item shares those three values.
 */
package app.article.topbar;

import android.content.Context;

import r1.Modifier;

import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import dm.q_2;
import dm.r_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import kotlin.Unit;

import java.util.ArrayList;

final class GalleryItemRenderer extends t_2 implements r_2 {
    final ArrayList<CaptionLink> $gallery;
    final Context $context;
    final ArticleFragmentViewModel $model;

    GalleryItemRenderer(ArrayList<CaptionLink> gallery, Context context, ArticleFragmentViewModel model) {
        // The 4 matches the four arguments that invoke takes below.
        super(4);
        this.$gallery = gallery;
        this.$context = context;
        this.$model = model;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2, Object o3) {
        // Each untyped argument is cast to its real type, so a value of the wrong type throws
        // ClassCastException before any drawing starts.
        invoke((w0.d_2) o, ((Number) o1).intValue(), (f1.l_2) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    /**
     * index must lie in 0..gallery.size()-1, since gallery.get(index) throws
     * IndexOutOfBoundsException otherwise; GalleryListKt registers gallery.size() items from this
     * same list, which keeps it in range.
     */
    public final void invoke(w0.d_2 lazyItemScope, int index, f1.l_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$items");
        int $dirty = $changed;
        // Mask 14 holds the scope's bits and mask 112 the index's; a group is filled from the
        // composer only when it is zero, with 4 or 2 for the scope and 32 or 16 for the index.
        if (($changed & 14) == 0) {
            $dirty |= $composer.Q(lazyItemScope) ? 4 : 2;
        }
        if (($changed & 112) == 0) {
            $dirty |= $composer.i(index) ? 32 : 16;
        }
        int $dirty2 = $dirty;
        // Worked case: $changed = 128 with both queries false gives 128 | 2 | 16 = 146, and 146 &
        // 731 = 146, so if v() is also true control goes to C() at the end; a pattern that does
        // not mask to 146 always renders the item.
        if (($dirty2 & 731) != 146 || !$composer.v()) {
            if (f1.n_2.K()) {
                f1.n_2.V(936613172, $changed, -1, "com.pb.editorial.compose.articles.articleFragment.GalleryList.<anonymous>.<anonymous>.<anonymous> (GalleryList.kt:30)");
            }
            CaptionLink galleryEntry = this.$gallery.get(index);
            Intrinsics.checkNotNullExpressionValue(galleryEntry, "gallery[index]");
            Modifier $this$clickable$iv = w0.c_2.a(lazyItemScope, Modifier.Companion, 0.0f, 1, null);
            final Context context = this.$context;
            final ArrayList<CaptionLink> arrayList = this.$gallery;
            final ArticleFragmentViewModel articleFragmentViewModel = this.$model;
            Modifier clickable = androidx.compose.foundation.e_2.e($this$clickable$iv, false, null, null, new GalleryOpenAction(context, arrayList, index, articleFragmentViewModel), 7, null);
            float sidePadding = 16;
            float startPadding = f3.h_2.i(sidePadding);
            float endPadding = f3.h_2.i(sidePadding);
            Modifier modifier = androidx.compose.foundation.layout.k_2.m(clickable, startPadding, f3.h_2.i(8), endPadding, 0.0f, 8, null);
            $composer.e(-483455358);
            b0_2 columnMeasurePolicy$iv = v0.i_2.a(v0.b_2.a.h(), r1.b_2.a.h(), $composer, 0);
            $composer.e(-1323940314);
            v_2 localMap = $composer.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            dm.a_2<l2.h_2> factory$iv$iv = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> materializerOf = j2.s_2.c(modifier);
            if (!($composer.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            $composer.u();
            if ($composer.o()) {
                $composer.n(factory$iv$iv);
            } else {
                $composer.I();
            }
            f1.l_2 $this$update$iv$iv = q3_2.a($composer);
            q3_2.c($this$update$iv$iv, columnMeasurePolicy$iv, nodeCompanion.d());
            q3_2.c($this$update$iv$iv, localMap, nodeCompanion.f());
            materializerOf.L(n2_2.a(n2_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            v0.k_2 rowScopeInstance = v0.k_2.a;
            String href = galleryEntry.getHref();
            Intrinsics.checkNotNullExpressionValue(href, "galleryEntry.href");
            String caption = galleryEntry.getCaption();
            // A null caption becomes "" because GalleryPhotoItem rejects a null title; href has no
            // such fallback, so a null href fails the check above with a NullPointerException.
            if (caption == null) {
                caption = "";
            } else {
                Intrinsics.checkNotNullExpressionValue(caption, "galleryEntry.caption ?: \"\"");
            }
            GalleryPhotoItemKt.GalleryPhotoItem(href, caption, $composer, 0);
            // These closing calls come after the content and pair with the e(...) and u() calls
            // made before the column, so new column content belongs between the two.
            $composer.N();
            $composer.O();
            $composer.N();
            $composer.N();
            if (f1.n_2.K()) {
                f1.n_2.U();
                return;
            }
            return;
        }
        $composer.C();
    }
}
