/*
 * The item lambda for one cell of the tag row. For each index it emits either a numbered
 * placeholder label or the tag's name as clickable text. invoke unboxes the four generic arguments
 * (scope, index, composer, change bits) and forwards them to render. The click handler is a new
 * TagClickAction built with the same list and index, so the tag clicked is the tag drawn.
 */
package editorial.compose.articles;

import androidx.compose.ui.platform.i1_2;

import c3.i_2;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;

import d1.r1_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import f1.Composer;
import f1.ComposerKt;

import java.util.List;

import kotlin.Unit;

import w1.i0_2;

final class TagItemContent extends Lambda implements Function4 {
    final int $count;
    final Function1<ArticleTag, Unit> $onTagClicked;
    final List<ArticleTag> $tags;

    TagItemContent(int count, List<? extends ArticleTag> tags, Function1<? super ArticleTag, Unit> onTagClicked) {
        super(4);
        this.$count = count;
        this.$tags = (List<ArticleTag>) tags;
        this.$onTagClicked = (Function1<ArticleTag, Unit>) onTagClicked;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        render((w0.d_2) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(w0.d_2 items, int index, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(items, "$this$items");
        // When the 0x70 bits of changed are zero, composer.i(index) decides whether 32 or 16 is
        // merged in before the masked test. Only when that test equals 144 and composer.v() also
        // holds does the cell call composer.C() and emit nothing new.
        if ((((changed & 0x70) == 0 ? (composer.i(index) ? 32 : 16) | changed : changed) & 0x2d1) == 144 && composer.v()) {
            composer.C();
        } else {
            // The V call here is matched by the U call at the end under the same K() check. Keep
            // the two together.
            if (ComposerKt.K()) {
                ComposerKt.V(1998874185, changed, -1,
                        "com.pb.editorial.compose.articles.TagScrollerView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TagScrollerView.kt:78)");
            }
            // Inspection mode renders numbered placeholders instead of tags.
            if (composer.l(i1_2.a()).booleanValue()) {
                // Each branch opens its own keyed group and closes it with N before leaving, so
                // the two branches never share a group key.
                composer.e(32640305);
                // Labels count down from count: with count 25, index 0 shows "Item 25" and index
                // 24 shows "Item 1".
                r1_2.b("Item " + (this.$count - index),
                        androidx.compose.foundation.layout.n_2.s(androidx.compose.ui.e_2.a_5, null, false, 3, null),
                        i0_2.b.i(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 432, 0,
                        131064);
                composer.N();
            } else {
                composer.e(32640574);
                List<ArticleTag> list = this.$tags;
                ArticleTag articleTag;
                String name;
                // The index wraps with modulo, as in TagClickAction. With 3 tags, index 7 shows
                // the tag at position 1. A null or empty list, a null element or a null name all
                // show an empty string.
                if (list == null || list.isEmpty() || (articleTag = list.get(index % list.size())) == null || (name = articleTag.getName()) == null) {
                    name = "";
                }
                int textAlign = i_2.b.a();
                long color = i0_2.b.i();
                r1_2.b(name,
                        androidx.compose.foundation.e_2.e(androidx.compose.ui.e_2.a_5, false, null, null,
                        new TagClickAction(this.$tags, index, this.$onTagClicked), 7, null), color, 0L, null, null, null, 0L, null, i_2.g(textAlign), 0L, 0,
                        false, 0, 0, null, null, composer, 384, 0, 130552);
                composer.N();
            }
            if (ComposerKt.K()) {
                ComposerKt.U();
            }
        }
    }
}
