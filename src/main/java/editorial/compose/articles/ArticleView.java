/*
 * Composable renderers for article list items. BaseLayout draws a thumbnail and then a card that
 * holds an upper-cased category label and the article title. The label's colour is looked up in a
 * table built from the mobile config's categories. PremiumArticles places BaseLayout, with
 * showThumbnail false, inside a white column and then invokes caller-supplied add-ons.
 * LocationContainer shows the first district name, and only when the post has one. Each function
 * reads post.getTalnoroSpecific() again wherever it needs a category or district, and uses fixed
 * placeholder text when InspectionModeKt.a() reports true. Each one ends by storing a lambda that
 * calls the same function again with its captured arguments.
 */
package editorial.compose.articles;

import android.graphics.Color;

import s0.BackgroundKt;
import v0.AspectRatioKt;
import v0.PaddingKt;
import v0.SizeKt;
import r1.Modifier;
import r1.InspectionModeKt;

import app.util.AppState;
import app.util.HtmlKt;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.Category;
import com.quarelix.android.talnoro.articles.responses.models.District;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;

import d1.CardKt;
import d1.TextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import config.MobileConfig;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import f1.Applier;
import f1.ComposablesKt;
import f1.Composer;
import f1.ComposerKt;
import f1.CompositionLocalMap;
import f1.ScopeUpdateScope;
import f1.SkippableUpdater;
import f1.Updater;

import f3.Dp;
import f3.TextUnitKt;

import images.ArticleThumbnail;

import j2.LayoutKt;
import j2.MeasurePolicy;

import java.util.ArrayList;
import java.util.Locale;

import l2.ComposeUiNode;

import m1.ComposableLambdaKt;

import o2.PrimitiveResources_androidKt;

import androidx.collection.ArrayMap;

import r1.Alignment;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import v0.Arrangement;
import v0.ColumnKt;
import v0.ColumnScopeInstance;

import w1.ColorKt;

import w2.FontFamily;
import w2.FontWeight;
import w2.n0_2;

public final class ArticleView {
    /**
     * post must be non-null, because the check on the next lines throws before anything is
     * emitted. Bit 4 of $default means no modifier was supplied, so Modifier.a_5 replaces it. For
     * example, $default 4 ignores the modifier argument and $default 0 keeps it. The restart
     * lambda at the end passes the same $default, so a rerun resolves the modifier the same way.
     */
    public static final void BaseLayout(final TalnoroArticleResponse post, final boolean showThumbnail, Modifier modifier, Composer composer, final int $changed, final int $default) {
        Modifier modifier2;
        Intrinsics.checkNotNullParameter(post, "post");
        Composer $composer = composer.s(1826457836);
        int $dirty = $changed;
        if (($default & 4) != 0) {
            modifier2 = Modifier.a_5;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.K()) {
            ComposerKt.V(1826457836, $dirty, -1, "com.pb.editorial.compose.articles.BaseLayout (ArticleView.kt:33)");
        }
        $composer.e(1592926825);
        String thumbnail = null;
        Modifier thumbnailModifier = SizeKt.q(Modifier.a_5, null, false, 3, null);
        // The articleThumbWidth dimension resource is read only when showThumbnail is true.
        // PremiumArticles passes false, so its thumbnails take the SizeKt.s branch instead.
        if (showThumbnail) {
            thumbnailModifier = SizeKt.m(thumbnailModifier, PrimitiveResources_androidKt.a(com.pb.editorial.R.dimen.articleThumbWidth, $composer, 0));
        } else {
            thumbnailModifier = SizeKt.s(thumbnailModifier, null, false, 3, null);
        }
        $composer.N();
        Modifier imageModifier = AspectRatioKt.b(thumbnailModifier, 1.5f, false, 2, (Object) null);
        MobileConfig mobileConfig = AppState.Companion.getInstance().getMobileConfig();
        // Lower-cased category and sub-category names mapped to their colours
        final ArrayMap colors = new ArrayMap();
        // With no config, or a config whose category list is null, the map stays empty and every
        // label in this card gets the grey fallback colour.
        if (mobileConfig != null) {
            ArrayList<Category> categories = mobileConfig.getCategories();
            if (categories != null) {
                // Each sub-category is stored before its parent. When a sub-category and its
                // parent lower-case to the same name, the parent's colour overwrites it. Across
                // categories, a later entry with the same key replaces an earlier one. Locale.ROOT
                // keeps the keys independent of the device language.
                for (Category category : categories) {
                    for (Category item : category.getItems()) {
                        String lowerCase = item.getName().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        colors.put(lowerCase, item.getColor());
                    }
                    String lowerCase2 = category.getName().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    colors.put(lowerCase2, category.getColor());
                }
            }
        }
        // In inspection mode the thumbnail is the empty string. Otherwise it stays null when the
        // post has no TalnoroSpecific, and ArticleThumbnail.Content receives that null.
        if ($composer.l(InspectionModeKt.a()).booleanValue()) {
            thumbnail = "";
        } else {
            TalnoroSpecific specific = post.getTalnoroSpecific();
            if (specific != null) {
                thumbnail = specific.getThumbnail();
            }
        }
        // The thumbnail is emitted before CardKt.a, as a sibling of the card rather than inside
        // it.
        ArticleThumbnail.Content(thumbnail, imageModifier, $composer, 0, 0);

        // Builds the card body as a column. It captures post and colors from the enclosing call,
        // so the colour table is rebuilt on every BaseLayout call.
        final class CardContent extends Lambda implements Function2 {
            CardContent() {
                super(2);
            }

            public final void invoke(Composer cardComposer, int changed) {
                // When changed & 11 equals 2 and cardComposer.v() returns true, the body is not
                // run and only C() is called. Both changed 2 and changed 6 give 2 here, because 6
                // & 11 = 2. Any other value rebuilds the column.
                if ((changed & 11) == 2 && cardComposer.v()) {
                    cardComposer.C();
                } else {
                    if (ComposerKt.K()) {
                        ComposerKt.V(1695072808, changed, -1, "com.pb.editorial.compose.articles.BaseLayout.<anonymous> (ArticleView.kt:63)");
                    }
                    cardComposer.e(-483455358);
                    Modifier.Companion companion = Modifier.a_5;
                    MeasurePolicy columnMeasurePolicy = ColumnKt.a(Arrangement.a.h(), Alignment.a.h(), cardComposer, 0);
                    cardComposer.e(-1323940314);
                    CompositionLocalMap localMap = cardComposer.G();
                    ComposeUiNode.Companion nodeFactory = ComposeUiNode.p;
                    Function0<ComposeUiNode> constructor = nodeFactory.a();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.c(companion);
                    if (!(cardComposer.y() instanceof Applier)) {
                        ComposablesKt.c();
                    }
                    cardComposer.u();
                    if (cardComposer.o()) {
                        cardComposer.n(constructor);
                    } else {
                        cardComposer.I();
                    }
                    Composer updater = Updater.a(cardComposer);
                    Updater.c(updater, columnMeasurePolicy, nodeFactory.d());
                    Updater.c(updater, localMap, nodeFactory.f());
                    materializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    ColumnScopeInstance columnScope = ColumnScopeInstance.a;
                    Modifier modifier = SizeKt.i(companion, Dp.i(16));
                    Modifier labelModifier = SizeKt.u(modifier, null, false, 3, null);

                    // Preview placeholders are shown in inspection mode
                    String label;
                    if (cardComposer.l(InspectionModeKt.a()).booleanValue()) {
                        label = "Featured".toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    } else {
                        TalnoroSpecific specific = post.getTalnoroSpecific();
                        ArrayList<Category> categories;
                        ArticleTag firstCategory;
                        String categoryName;
                        // The TalnoroSpecific, its category list and the category taken from that
                        // list can each be null. Any of these leaves categoryName null.
                        if (specific != null && (categories = specific.getCategories()) != null
                                && (firstCategory = (Category) CollectionsKt.firstOrNull(categories)) != null) {
                            categoryName = firstCategory.getDisplayMode();
                        } else {
                            categoryName = null;
                        }
                        // A missing category gives an empty label rather than the text "NULL". A
                        // display mode of "Food" becomes "FOOD".
                        label = categoryName != null ? categoryName.toUpperCase(Locale.ROOT) : "";
                        Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    }
                    FontFamily.Companion fontFamilies = FontFamily.y;
                    n0_2 fontFamily = fontFamilies.a();
                    FontWeight.Companion fontWeights = FontWeight.y;
                    FontWeight fontWeight = fontWeights.e();
                    long labelSize = TextUnitKt.e(PrimitiveResources_androidKt.a(com.pb.editorial.R.dimen.articleSubTitleText, cardComposer, 0));

                    // Colour of the first category, grey when it has none
                    long labelColor;
                    if (cardComposer.l(InspectionModeKt.a()).booleanValue()) {
                        labelColor = w1.Color.b.c();
                    } else {
                        TalnoroSpecific specific = post.getTalnoroSpecific();
                        ArrayList<Category> categories;
                        ArticleTag firstCategory;
                        String categoryName;
                        if (specific != null && (categories = specific.getCategories()) != null
                                && (firstCategory = (Category) CollectionsKt.firstOrNull(categories)) != null) {
                            categoryName = firstCategory.getDisplayMode();
                        } else {
                            categoryName = null;
                        }
                        Locale locale = Locale.ROOT;
                        // String.valueOf turns a null categoryName into the text "null". The key
                        // is then "null", and unless the config has a category with that name, the
                        // grey fallback is used.
                        String key = String.valueOf(categoryName).toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        // The label and the key come from the first category's getDisplayMode,
                        // while the map keys come from config category names. A colour is
                        // therefore found only when the two match after lower-casing.
                        if (colors.containsKey(key)) {
                            StringBuilder builder = new StringBuilder().append('#');
                            String lookupName = null;
                            // The key is derived a second time from a fresh read of the post,
                            // giving the same string as key, and this copy is the one used for the
                            // lookup. A stored value "E53935" becomes "#E53935" before
                            // Color.parseColor. Stored values therefore need to be hex digits
                            // without their own '#'.
                            TalnoroSpecific lookupSpecific = post.getTalnoroSpecific();
                            if (lookupSpecific != null) {
                                ArrayList<Category> lookupCategories = lookupSpecific.getCategories();
                                if (lookupCategories != null) {
                                    ArticleTag lookupCategory = (Category) CollectionsKt.firstOrNull(lookupCategories);
                                    if (lookupCategory != null) {
                                        lookupName = lookupCategory.getDisplayMode();
                                    }
                                }
                            }
                            String lookupKey = String.valueOf(lookupName).toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lookupKey, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                            labelColor = ColorKt.b(Color.parseColor(builder.append((String) colors.get(lookupKey)).toString()));
                        } else {
                            labelColor = ColorKt.b(Color.parseColor("#888888"));
                        }
                    }
                    TextKt.b(label, labelModifier, labelColor, labelSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 1, 0, null, null, cardComposer, 196656, 3072, 122768);

                    String title;
                    if (cardComposer.l(InspectionModeKt.a()).booleanValue()) {
                        // Placeholder title for inspection mode; the post is not read on this
                        // branch.
                        title = "Sample Members Circle \u9999\u6e2f\u6703\u54e1\u5c08\u5c6c\uff1a\u767b\u8a18\u5373\u9001\u4f60 Sample Bakery \u9eb5\u5305\u53ca\u73fe\u91d1\u5238\uff0c\u8b93\u4f60\u904e\u4e00\u500b\u5e78\u798f\u611f\u6eff\u6eff\u7684\u9031\u672b\uff01";
                    } else {
                        // Outside inspection mode, post.getTitle() is used without a null check.
                        // The value from HtmlKt.htmlToSpanned is reduced to a plain String by
                        // toString, so span styling is not passed on to the text.
                        title = HtmlKt.htmlToSpanned(post.getTitle().getRendered()).toString();
                    }
                    FontWeight titleWeight = fontWeights.e();
                    n0_2 titleFamily = fontFamilies.a();
                    long titleSize = TextUnitKt.e(PrimitiveResources_androidKt.a(com.pb.editorial.R.dimen.articleCompactTitleText, cardComposer, 0));
                    // The 23 passed to TextUnitKt.f is fixed and does not follow the
                    // articleCompactTitleText resource used for titleSize.
                    long lineHeight = TextUnitKt.f(23);
                    TextKt.b(title, PaddingKt.m(companion, 0.0f, Dp.i(0), 0.0f, 0.0f, 13, (Object) null), 0L, titleSize, null, titleWeight, titleFamily, 0L, null, null, lineHeight, 0, false, 4, 0, null, null, cardComposer, 196656, 3078, 121748);
                    // These four calls repeat the sequence that follows every column body in these
                    // files; keep them matched with the calls that opened this column.
                    cardComposer.N();
                    cardComposer.O();
                    cardComposer.N();
                    cardComposer.N();
                    if (ComposerKt.K()) {
                        ComposerKt.U();
                    }
                }
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }
        // The card's modifier starts with the caller's modifier, then sets Dp.i(10) in the second
        // of four padding slots. The mask 13 (binary 1101) marks the first, third and fourth slots
        // as defaulted, so the 0.0f values passed there are not used. The content lambda is
        // registered under 1695072808, the same key CardContent passes to ComposerKt.V.
        CardKt.a(PaddingKt.m(Modifier.a_5.b(modifier2), 0.0f, Dp.i(10), 0.0f, 0.0f, 13, (Object) null), null, 0L, 0L, null, 0.0f, (Function2) ComposableLambdaKt.b($composer, 1695072808, true, new CardContent()), $composer, 1572864, 62);
        if (ComposerKt.K()) {
            ComposerKt.U();
        }
        // When A() returns a scope, it stores a lambda that calls BaseLayout again. The call uses
        // the same post and showThumbnail, the already-resolved modifier, the same $default, and
        // $changed with bit 1 set.
        ScopeUpdateScope endRestartGroup = $composer.A();
        if (endRestartGroup != null) {
            final Modifier modifier3 = modifier2;

            final class BaseLayoutRestart extends Lambda implements Function2 {
                BaseLayoutRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int force) {
                    ArticleView.BaseLayout(post, showThumbnail, modifier3, restartComposer, $changed | 1, $default);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new BaseLayoutRestart());
        }
    }

    /**
     * Bit 2 of $default replaces the modifier with Modifier.a_5. Unlike BaseLayout's placeholders,
     * the district check here runs even in inspection mode. A preview therefore shows the
     * placeholder only for a post that has a district.
     */
    public static final void LocationContainer(final TalnoroArticleResponse post, Modifier modifier, Composer composer, final int $changed, final int $default) {
        Modifier modifier2;
        Intrinsics.checkNotNullParameter(post, "post");
        Composer $composer = composer.s(1671737819);
        if (($default & 2) != 0) {
            modifier2 = Modifier.a_5;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.K()) {
            ComposerKt.V(1671737819, $changed, -1, "com.pb.editorial.compose.articles.LocationContainer (ArticleView.kt:236)");
        }
        // A missing TalnoroSpecific, district list or district leaves districtName null.
        TalnoroSpecific specific = post.getTalnoroSpecific();
        ArrayList<District> districts;
        District district;
        String districtName;
        if (specific != null && (districts = specific.getDistrict()) != null
                && (district = (District) CollectionsKt.firstOrNull(districts)) != null) {
            districtName = district.getName();
        } else {
            districtName = null;
        }
        // Only shown when the article has a district
        if (districtName != null) {
            String location;
            if ($composer.l(InspectionModeKt.a()).booleanValue()) {
                location = "HONG KONG";
            } else {
                // The district is read a second time in the same way. The outer check already
                // found a name, so checkNotNull throws a NullPointerException only if the post
                // returns different data on this read. A district "Central" is shown as "CENTRAL".
                TalnoroSpecific locationSpecific = post.getTalnoroSpecific();
                ArrayList<District> locationDistricts;
                District locationDistrict;
                String locationName;
                if (locationSpecific != null && (locationDistricts = locationSpecific.getDistrict()) != null
                        && (locationDistrict = (District) CollectionsKt.firstOrNull(locationDistricts)) != null) {
                    locationName = locationDistrict.getName();
                } else {
                    locationName = null;
                }
                Intrinsics.checkNotNull(locationName);
                location = locationName.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(location, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            }
            Modifier textModifier = SizeKt.q(SizeKt.h(Modifier.a_5, 0.0f, 1, (Object) null), null, false, 3, null).b(modifier2);
            n0_2 fontFamily = FontFamily.y.a();
            FontWeight fontWeight = FontWeight.y.a();
            // The text size is the fixed 13 given to TextUnitKt.f, not a dimension resource as in
            // BaseLayout.
            TextKt.b(location, textModifier, 0L, TextUnitKt.f(13), null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 199680, 0, 130964);
        }
        if (ComposerKt.K()) {
            ComposerKt.U();
        }
        // The restart lambda reruns LocationContainer with the same post and resolved modifier,
        // with $changed | 1 and the original $default.
        ScopeUpdateScope endRestartGroup = $composer.A();
        if (endRestartGroup != null) {
            final Modifier modifier3 = modifier2;

            final class LocationContainerRestart extends Lambda implements Function2 {
                LocationContainerRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int force) {
                    ArticleView.LocationContainer(post, modifier3, restartComposer, $changed | 1, $default);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new LocationContainerRestart());
        }
    }

    /**
     * post and addons must both be non-null. Bit 2 of $default selects Modifier.a_5 as the
     * modifier. The caller's modifier goes only to the outer column. The inner white column holds
     * BaseLayout, and addons is invoked between the inner column's closing sequence and the outer
     * one's.
     */
    public static final void PremiumArticles(final TalnoroArticleResponse post, Modifier modifier, final Function2<? super Composer, ? super Integer, Unit> addons, Composer composer, final int $changed, final int $default) {
        Modifier modifier2;
        Intrinsics.checkNotNullParameter(post, "post");
        Intrinsics.checkNotNullParameter(addons, "addons");
        Composer $composer = composer.s(307658663);
        int $dirty = $changed;
        if (($default & 2) != 0) {
            modifier2 = Modifier.a_5;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.K()) {
            ComposerKt.V(307658663, $dirty, -1, "com.pb.editorial.compose.articles.PremiumArticles (ArticleView.kt:141)");
        }
        Modifier.Companion companion = Modifier.a_5;
        Modifier columnModifier = SizeKt.q(SizeKt.h(companion, 0.0f, 1, (Object) null), null, false, 3, null).b(modifier2);

        // Outer column: the article card followed by the add-ons
        $composer.e(-483455358);
        Arrangement arrangement = Arrangement.a;
        Arrangement.Vertical top = arrangement.h();
        Alignment.Companion alignments = Alignment.a;
        MeasurePolicy columnMeasurePolicy = ColumnKt.a(top, alignments.h(), $composer, 0);
        $composer.e(-1323940314);
        CompositionLocalMap localMap = $composer.G();
        ComposeUiNode.Companion nodeFactory = ComposeUiNode.p;
        Function0<ComposeUiNode> constructor = nodeFactory.a();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.c(columnModifier);
        if (!($composer.y() instanceof Applier)) {
            ComposablesKt.c();
        }
        $composer.u();
        if ($composer.o()) {
            $composer.n(constructor);
        } else {
            $composer.I();
        }
        Composer updater = Updater.a($composer);
        Updater.c(updater, columnMeasurePolicy, nodeFactory.d());
        Updater.c(updater, localMap, nodeFactory.f());
        materializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
        $composer.e(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.a;

        // Inner column with a white background holding the article
        Modifier cardModifier = BackgroundKt.d(companion, w1.Color.b.g(), null, 2, null);
        $composer.e(-483455358);
        MeasurePolicy innerMeasurePolicy = ColumnKt.a(arrangement.h(), alignments.h(), $composer, 0);
        $composer.e(-1323940314);
        CompositionLocalMap innerLocalMap = $composer.G();
        Function0<ComposeUiNode> innerConstructor = nodeFactory.a();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> innerMaterializerOf = LayoutKt.c(cardModifier);
        if (!($composer.y() instanceof Applier)) {
            ComposablesKt.c();
        }
        $composer.u();
        if ($composer.o()) {
            $composer.n(innerConstructor);
        } else {
            $composer.I();
        }
        Composer innerUpdater = Updater.a($composer);
        Updater.c(innerUpdater, innerMeasurePolicy, nodeFactory.d());
        Updater.c(innerUpdater, innerLocalMap, nodeFactory.f());
        innerMaterializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
        $composer.e(2058660585);
        // padding is 0, so the first and third padding slots of BaseLayout's modifier get Dp.i(0).
        // The mask 10 (binary 1010) marks the second and fourth slots as defaulted.
        float padding = 0;
        // BaseLayout receives showThumbnail false, $changed 440 and $default 0. The padded
        // modifier built here is therefore used instead of Modifier.a_5.
        BaseLayout(post, false, PaddingKt.m(companion, Dp.i(padding), 0.0f, Dp.i(padding), 0.0f, 10, (Object) null), $composer, 440, 0);
        $composer.N();
        $composer.O();
        $composer.N();
        $composer.N();
        // Only bits from 6 upward of $changed reach addons. Shifting right by 6 and masking with
        // 0xe keeps three bits. For example, $changed 448 gives 448 >> 6 = 7, and 7 & 14 = 6.
        addons.invoke($composer, $changed >> 6 & 0xe);
        $composer.N();
        $composer.O();
        $composer.N();
        $composer.N();
        if (ComposerKt.K()) {
            ComposerKt.U();
        }
        // The restart lambda also captures addons, so a rerun invokes the same add-on lambda with
        // the same post and resolved modifier.
        ScopeUpdateScope endRestartGroup = $composer.A();
        if (endRestartGroup != null) {
            final Modifier modifier3 = modifier2;

            final class PremiumArticlesRestart extends Lambda implements Function2 {
                PremiumArticlesRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int force) {
                    ArticleView.PremiumArticles(post, modifier3, addons, restartComposer, $changed | 1, $default);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new PremiumArticlesRestart());
        }
    }
}
