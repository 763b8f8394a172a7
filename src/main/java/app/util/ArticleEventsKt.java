/*
 * Turns article responses into analytics event pairs. buildArticleEvents keeps only
 * TalnoroArticleResponse arguments and hands each one to buildArticleEvent. That method reads the
 * id, author name, rendered title, category and tag names, and GMT publish date into eleven fixed
 * key-value pairs, passes them to EventProperties.Companion.g and labels the result "article".
 * formatDate supplies the publish date text.
 */
package app.util;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.Author;
import com.quarelix.android.talnoro.articles.responses.models.Category;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.welredor.android.EventProperties;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ArticleEventsKt {
    public static final String formatDate(Date formatDate) {
        // A new formatter per call keeps SimpleDateFormat instances unshared; the fixed
        // Asia/Hong_Kong zone makes the output independent of the device's time zone.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZZ", Locale.ENGLISH);
        sfd.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        String it = null;
        // Any formatting exception is printed and turned into a null result instead of
        // propagating; a successful format also logs the input and output through Timber.
        try {
            it = sfd.format(formatDate);
            timber.log.Timber.tag("Welredor")
                    .d("welredor date input date: " + formatDate + " and output: " + it);
        } catch (Exception e) {
            e.printStackTrace();
            it = null;
        }

        return it;
    }

    public static final Pair<String, Object> buildArticleEvent(
            TalnoroArticleResponse talnoroArticleResponse) {
        EventProperties.Companion companion = EventProperties.Companion;

        TalnoroSpecific talnoroSpecific = talnoroArticleResponse.getTalnoroSpecific();
        List<String> categories;
        List<Category> categorySpecific =
                talnoroSpecific != null ? talnoroSpecific.getCategories() : null;

        // The keys are id, author, title, subtitle, categories, publish_date, brands, tags,
        // language, type and subtype, in that order. subtitle, brands, language and subtype are
        // always null, and type is always editorial.
        Pair[] pairArr = new Pair[11];
        pairArr[0] = TuplesKt.to("id", talnoroArticleResponse.getId());
        TalnoroSpecific talnoroSpecific2 = talnoroArticleResponse.getTalnoroSpecific();

        Author author = talnoroSpecific2 != null ? talnoroSpecific2.getAuthor() : null;
        pairArr[1] = TuplesKt.to("author", author != null ? author.getName() : null);
        // getTitle() is read without a null check, so every response passed in must carry a title.
        pairArr[2] = TuplesKt.to("title", talnoroArticleResponse.getTitle().getRendered());
        pairArr[3] = TuplesKt.to("subtitle", null);
        TalnoroSpecific talnoroSpecific3 = talnoroArticleResponse.getTalnoroSpecific();
        // Category names are copied in list order; for example, categories named News and Style
        // give [News, Style]. With no talnoroSpecific or no categories, the value is null.
        if (categorySpecific != null) {
            Iterable<Category> categories1 = categorySpecific;
            Collection collection =
                    new ArrayList(CollectionsKt.collectionSizeOrDefault(categorySpecific, 10));
            for (Category it : categories1) {
                collection.add(it.getName());
            }
            categories = (List<String>) collection;
        } else {
            categories = null;
        }

        // toMutableList gives the event its own copy of the list.
        pairArr[4] = TuplesKt.to("categories", categories != null ? CollectionsKt.toMutableList(categories) : null);
        // Null when talnoroSpecific or its GMT date is missing, and also when formatting fails.
        Date publishDate = talnoroSpecific3 != null ? talnoroSpecific3.getDateGmt() : null;
        pairArr[5] =
                TuplesKt.to(
                        "publish_date",
                        publishDate != null
                                ? formatDate(publishDate)
                                : null);
        pairArr[6] = TuplesKt.to("brands", null);
        TalnoroSpecific talnoroSpecific4 = talnoroArticleResponse.getTalnoroSpecific();

        List<ArticleTag> tags = talnoroSpecific4 != null ? talnoroSpecific4.getTags() : null;
        List<String> tagNames;
        // Tags follow the same null-or-names rule as categories.
        if (tags != null) {
            Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10));
            for (ArticleTag tag : tags) {
                collection.add(tag.getName());
            }
            tagNames = (List<String>) collection;
        } else {
            tagNames = null;
        }
        pairArr[7] = TuplesKt.to("tags", tagNames != null ? CollectionsKt.toMutableList(tagNames) : null);
        pairArr[8] = TuplesKt.to("language", null);
        pairArr[9] = TuplesKt.to("type", "editorial");
        pairArr[10] = TuplesKt.to("subtype", null);
        EventProperties event = companion.g(pairArr);

        return new Pair<>("article", event);
    }

    /**
     * Null entries and objects of any other type are skipped, and order is kept; for example, (a,
     * null, "x", b) with responses a and b yields two events, for a and then b.
     */
    public static final List<Pair<String, Object>> buildArticleEvents(Object... para) {
        List<Pair<String, Object>> events = new ArrayList<>();
        for (Object i : para) {
            if (i instanceof TalnoroArticleResponse || i == null) {
                if (i != null) {
                    Pair<String, Object> event =
                            buildArticleEvent((TalnoroArticleResponse) i);
                    events.add(event);
                }
            }
        }

        return events;
    }
}
