/*
 * Builds analytics bundles for article interactions and logs them through an AnalyticsManager as
 * select_article, view_article and view_article_list events. Each event method fills a Bundle
 * through BundleBuilder, adding only the keys whose source values are present, then wraps it in an
 * AnalyticsEvent for logEvent. dispatchEvent routes widget emit data by item type: article widgets
 * go to the list-view event and products are ignored. toArticlePayload wraps a summary's id in the
 * response type that viewArticle accepts.
 */
package analytics.events;

import android.os.Bundle;

import analytics.AnalyticsEvent;

import app.analytics.AnalyticsManager;

import bundle.BundleBuilder;

import com.quarelix.android.talnoro.articles.responses.models.ArticleSummary;
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.Category;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.quarelix.android.talnoro.articles.responses.models.RenderedContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import app.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class ArticleAnalyticsKt {
    public static final void dispatchEvent(AnalyticsManager $this$dispatchEvent, WidgetEmitData data) {
        Intrinsics.checkNotNullParameter($this$dispatchEvent, "<this>");
        Intrinsics.checkNotNullParameter(data, "data");
        ItemType itemType = data.getWidgetType();
        switch (itemType) {
            // Product widgets are accepted but produce no event.
            case PRODUCT: {
                break;
            }
            case ARTICLE: {
                // Logs through the shared AnalyticsManager.INSTANCE rather than the receiver; a
                // null or empty list yields no event, because viewArticleList returns early.
                viewArticleList(AnalyticsManager.INSTANCE, data.getStartingPosition(), data.getList(), data.getUrl(), data.getListName());
                break;
            }
        }
    }

    /**
     * Logs select_article with the id under ids, plus list_name and position when they are given.
     * Position is stored as its decimal string, so 2 becomes "2", and a null position or list name
     * leaves that key out.
     */
    public static final void selectArticle(AnalyticsManager $this$selectArticle, String articleId, Integer position, String listName) {
        Intrinsics.checkNotNullParameter($this$selectArticle, "<this>");
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Bundle bundle = BundleBuilder.build(params -> {
            if (articleId != null) {
                params.putString("ids", articleId);
            }
            if (listName != null) {
                params.putString("list_name", listName);
            }
            if (position != null) {
                params.putString("position", position.toString());
            }
            return Unit.INSTANCE;
        });
        $this$selectArticle.logEvent(new AnalyticsEvent("select_article", bundle));
    }

    /**
     * Only the id is copied; every other field keeps the TalnoroArticleResponse constructor
     * default.
     */
    public static final TalnoroArticleResponse toArticlePayload(ArticleSummary $this$toArticlePayload) {
        Intrinsics.checkNotNullParameter($this$toArticlePayload, "<this>");
        TalnoroArticleResponse response = new TalnoroArticleResponse();
        response.setId($this$toArticlePayload.getId());
        return response;
    }

    /**
     * Logs view_article even when response is null, in which case the bundle has no keys.
     * Otherwise it adds ids, the comma-joined tag names, the first category's name and the
     * rendered title cut to 99 characters. Each is added only when its source is present, and tags
     * and categories only when their lists are non-empty.
     */
    public static final void viewArticle(AnalyticsManager $this$viewArticle, TalnoroArticleResponse response) {
        Intrinsics.checkNotNullParameter($this$viewArticle, "<this>");
        Bundle bundle = BundleBuilder.build(params -> {
            if (response != null) {
                params.putString("ids", String.valueOf(response.getId()));
            }
            TalnoroSpecific specific;
            Collection<? extends ArticleTag> tags;
            if (response != null && (specific = response.getTalnoroSpecific()) != null) {
                tags = specific.getTags();
            } else {
                tags = null;
            }
            if (tags != null && !tags.isEmpty()) {
                String tagNames;
                // Reads the tags from the response again; for tags named a and b the stored value
                // is "a,b".
                if (response != null && (specific = response.getTalnoroSpecific()) != null && (tags = specific.getTags()) != null) {
                    // Presized to the number of tags.
                    Collection<String> names = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tags, 10));
                    for (ArticleTag tag : tags) {
                        names.add(tag.getName());
                    }
                    tagNames = CollectionsKt.joinToString$default(names, ",", null, null, 0, null, null, 62, null);
                } else {
                    tagNames = null;
                }
                params.putString("tags", tagNames);
            }
            ArrayList<Category> categories;
            if (response != null && (specific = response.getTalnoroSpecific()) != null) {
                categories = specific.getCategories();
            } else {
                categories = null;
            }
            // Only the first category is reported, even when several are attached; an empty list
            // leaves the key out.
            if (categories != null && !categories.isEmpty()) {
                Category firstCategory;
                String categoryName;
                if (response != null && (specific = response.getTalnoroSpecific()) != null && (categories = specific.getCategories()) != null
                        && (firstCategory = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories)) != null) {
                    categoryName = firstCategory.getName();
                } else {
                    categoryName = null;
                }
                params.putString("categories", categoryName);
            }
            RenderedContent title;
            String titleText;
            if (response != null && (title = response.getTitle()) != null) {
                titleText = title.getRendered();
            } else {
                titleText = null;
            }
            if (titleText != null) {
                String shortTitle = null;
                RenderedContent currentTitle = response.getTitle();
                if (currentTitle != null) {
                    String rendered = currentTitle.getRendered();
                    if (rendered != null) {
                        // Keeps at most the first 99 characters: a 150-character title is stored
                        // as its first 99, and a 40-character title is stored unchanged.
                        shortTitle = StringsKt.take(rendered, 99);
                    }
                }
                params.putString("title", shortTitle);
            }
            return Unit.INSTANCE;
        });
        $this$viewArticle.logEvent(new AnalyticsEvent("view_article", bundle));
    }

    /**
     * Logs nothing when ids is null or empty. Otherwise the ids are comma-joined, and url and
     * list_name are added when present.
     */
    public static final void viewArticleList(AnalyticsManager $this$viewArticleList, Integer position, List<String> ids, String url, String listName) {
        Intrinsics.checkNotNullParameter($this$viewArticleList, "<this>");
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Bundle bundle = BundleBuilder.build(params -> {
            if (ids != null) {
                params.putString("ids", CollectionsKt.joinToString$default(ids, ",", null, null, 0, null, null, 62, null));
            }
            // With position 4 and three ids the range is 5..7, stored as "5,6,7"; a null position
            // omits the key.
            if (position != null && ids != null) {
                // One-based positions of every listed item, starting after the given position
                params.putString("position",
                        CollectionsKt.joinToString$default(new IntRange(position.intValue() + 1, position.intValue() + ids.size()), ",", null, null, 0, null,
                        null, 62, null));
            }
            if (url != null) {
                params.putString("url", url);
            }
            if (listName != null) {
                params.putString("list_name", listName);
            }
            return Unit.INSTANCE;
        });
        $this$viewArticleList.logEvent(new AnalyticsEvent("view_article_list", bundle));
    }

    /**
     * Returns the fixed value 3 whatever the receiver is; the manager is only null-checked.
     */
    public static final int getMinItems(AnalyticsManager $this$minItems) {
        Intrinsics.checkNotNullParameter($this$minItems, "<this>");
        return 3;
    }

    /**
     * Returns the fixed value 10 and, like getMinItems, uses the receiver only for the null check.
     */
    public static final int getMaxItems(AnalyticsManager $this$maxItems) {
        Intrinsics.checkNotNullParameter($this$maxItems, "<this>");
        return 10;
    }
}
