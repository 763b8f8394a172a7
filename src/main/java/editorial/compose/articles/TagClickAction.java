/*
 * A zero-argument click callback that finds one tag by its row position and passes it to
 * onTagClicked. invoke only runs onClick and returns Unit.
 */
package editorial.compose.articles;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import em.Lambda;

import java.util.List;

import kotlin.Unit;

final class TagClickAction extends Lambda implements Function0 {
    final int $index;
    final Function1<ArticleTag, Unit> $onTagClicked;
    final List<ArticleTag> $tags;

    TagClickAction(List<? extends ArticleTag> tags, int index, Function1<? super ArticleTag, Unit> onTagClicked) {
        super(0);
        this.$tags = (List<ArticleTag>) tags;
        this.$index = index;
        this.$onTagClicked = (Function1<ArticleTag, Unit>) onTagClicked;
    }

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
        List<ArticleTag> list = this.$tags;
        ArticleTag articleTag;
        // Indices wrap around so the row can repeat the tags endlessly.
        if (list != null && !list.isEmpty()) {
            // Example: with 5 tags, index 12 gives 12 % 5 = 2, which is the third tag.
            // TagItemContent uses the same formula, so the tag clicked matches the tag shown.
            articleTag = list.get(this.$index % list.size());
        } else {
            articleTag = null;
        }
        // A null list, an empty list or a null element means the callback is not called at all.
        if (articleTag != null) {
            this.$onTagClicked.invoke(articleTag);
        }
    }
}
