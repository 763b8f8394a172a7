/*
 * Turns one catalog CardItem into a product tile with Jetpack Compose. ProductDetails derives the
 * display strings (thumbnail URL, first brand name, product name, formatted original and current
 * prices), keeps a bookmark flag in remembered state and attaches the item click, then passes
 * everything to ProductDetailsInner. ProductDetailsInner places an image, the upper-cased brand
 * and name, a row of price texts from ProductTextContent and a bookmark icon, each positioned by
 * one of the Constrain* blocks. Both functions register a block that calls them again with the
 * same arguments.
 */
package products.view;

import android.content.Context;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.i0_2;

import app.catalog.CardItem;
import app.catalog.CurrencyPrices;
import app.catalog.Tag;
import app.catalog.Thumbnail;

import d1.r1_2;

import dm.p_2;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.d3_2;
import f1.k1_2;
import f1.l2_2;
import f1.l_2;
import f1.n_2;

import f3.r_2;

import i3.a0_2;
import i3.f_2;
import i3.j_2;
import i3.y_2;

import j2.b0_2;

import java.util.List;
import java.util.Locale;

import p2.o_2;
import p2.x_2;

import kotlin.Unit;
import kotlin.Pair;

import shopping.PriceFormatter;

import w2.n0_2;
import w2.z_2;

import constraints.d_2;

public final class ProductItemViewKt {

    /**
     * Bookmark taps reach the caller through BookmarkToggle, which also flips the local flag, so
     * the icon follows the tap even if item itself does not change.
     */
    public static final void ProductDetails(CardItem item, e_2 modifier, dm.a_2<Unit> onItemClickListener,
                                            dm.a_2<Unit> onBookMarkClicked, l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        Intrinsics.checkNotNullParameter(onBookMarkClicked, "onBookMarkClicked");

        l_2 composer2 = composer.s(654937732);

        if (n_2.K())
            n_2.V(654937732, changed, -1, "com.pb.editorial.compose.products.ProductDetails (ProductItemView.kt:99)");

        Context context = composer2.l(i0_2.g());

        // Bookmark state, remembered across recompositions
        Ref.ObjectRef isSaved = new Ref.ObjectRef<>();
        composer2.e(-492369756);
        Object savedState = composer2.f();
        l_2.a_2 companion = l_2.a;
        if (savedState == companion.a()) {
            // item.getSaved() is read only while the stored value still equals companion.a(). Once
            // a state exists, a later item with another saved value does not reset it.
            savedState = d3_2.i(item.getSaved(), null, 2, null);
            composer2.J(savedState);
        }
        composer2.N();
        isSaved.element = savedState;

        composer2.e(1157296644);

        boolean changed2 = composer2.Q(onItemClickListener);

        Object rememberedValue = composer2.f();
        // ItemClickAction is rebuilt only when composer2.Q(onItemClickListener) is true or nothing
        // is stored yet; otherwise clickableModifier gets the same action object on each pass.
        if (changed2 || rememberedValue == companion.a()) {
            final class ItemClickAction extends t_2 implements dm.a_2 {
                ItemClickAction() {
                    super(0);
                }

                public final void onClick() {
                    onItemClickListener.w();
                }

                @Override
                public Object w() {
                    onClick();
                    return Unit.INSTANCE;
                }
            }
            rememberedValue = new ItemClickAction();
            composer2.J(rememberedValue);

        }
        composer2.N();
        e_2 clickableModifier = androidx.compose.foundation.e_2.e(modifier, false, null, null, (dm.a_2) rememberedValue, 7, null);

        String thumbnail = item.getImage().getThumbnail();
        // Stays empty unless a sale price exists, and ProductTextContent draws no original price
        // for an empty string.
        String productOriginalPrice = "";
        String headerImageUrl;
        // A null thumbnail becomes an empty string because ProductDetailsInner rejects a null url
        // with checkNotNullParameter.
        if (thumbnail == null || (headerImageUrl = thumbnail) == null) {
            headerImageUrl = "";
        }

        List<Tag> brands = item.getBrands().getTags();
        Tag brand;
        String brandName;
        // Only the first tag is used. A null list, an empty list (getOrNull returns null for index
        // 0) or a tag with a null name each give an empty brandName.
        if (brands == null || (brand = (Tag) kotlin.collections.CollectionsKt.getOrNull(brands, 0)) == null || (brandName = brand.getName()) == null) {
            brandName = "";
        }

        String productName = item.getName();

        // With a sale price, getPrice() is formatted as the original price; checkNotNull throws if
        // getPrice() is null in that case.
        if (item.getSalePrice() != null) {
            PriceFormatter priceFormatter = new PriceFormatter(context);
            CurrencyPrices originalPrice = item.getPrice();
            Intrinsics.checkNotNull(originalPrice);
            productOriginalPrice = priceFormatter.formatPrice(originalPrice);
        }

        // Unlike ItemClickAction, a new BookmarkToggle is created on every call. It notifies
        // onBookMarkClicked first, then negates the Boolean held in the isSaved state.
        final class BookmarkToggle extends t_2 implements dm.a_2 {
            BookmarkToggle() {
                super(0);
            }

            public final void toggle() {
                onBookMarkClicked.w();
                k1_2 state = (k1_2) isSaved.element;
                state.setValue(!(Boolean) state.getValue_2());
            }

            @Override
            public Object w() {
                toggle();
                return Unit.INSTANCE;
            }
        }

        // The current price is the sale price when present, else getPrice(). With price 50 and
        // sale 40 the tile shows original 50 and current 40; with no sale it shows an empty
        // original and 50, each as PriceFormatter formats them. changed and defaults are both 0,
        // so ProductDetailsInner checks every argument and replaces none.
        ProductDetailsInner(clickableModifier, headerImageUrl, brandName, productName, productOriginalPrice,
                new PriceFormatter(context).formatPrice(item.getSalePrice() != null ? item.getSalePrice() : item.getPrice()), (Boolean) ((k1_2) isSaved.element).getValue_2(),
                new BookmarkToggle(), composer2, 0, 0);

        if (n_2.K())
            n_2.U();

        // When composer2.A() returns a scope, it gets a block that reruns ProductDetails with the
        // same captured arguments; a null result registers nothing.
        l2_2 endScope = composer2.A();
        if (endScope != null) {
            final class ProductDetailsRestart extends t_2 implements p_2 {
                ProductDetailsRestart() {
                    super(2);
                }

                public final void recompose(l_2 nested, int ignored) {
                    // The incoming int is ignored, and the rerun always uses the original changed
                    // with bit 0 set.
                    ProductItemViewKt.ProductDetails(item, modifier, onItemClickListener, onBookMarkClicked, nested, changed | 1);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    recompose((l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            endScope.a(new ProductDetailsRestart());
        }
    }

    /**
     * Draws the tile from prepared strings. Defaults can replace only four arguments: modifier
     * becomes e_2.a_5, both prices become empty strings and isSaved becomes false. For url,
     * brandName, productName and onBookMarkClicked, a default only sets their dirty bits.
     */
    public static final void ProductDetailsInner(e_2 modifier, String url, String brandName, String productName, String productOriginalPrice,
                                                 String productPrice, boolean isSaved, dm.a_2<Unit> onBookMarkClicked, l_2 composer, int changed, int defaults) {
        // Compose bookkeeping: bits telling which arguments changed or take their default value
        int dirty = changed;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(brandName, "brandName");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(onBookMarkClicked, "onBookMarkClicked");
        l_2 composer2 = composer.s(-1614124118);
        // Argument n, from modifier (0) to onBookMarkClicked (7), owns bits 3n+1 to 3n+3 of
        // changed (masks 14, 112, 896 and so on) and bit n of defaults (1, 2, 4 up to 128). A
        // default sets the slot's two lower bits (6, 48, 384 and so on). An empty slot in changed
        // gets the upper bit (4, 32 and so on) or the lower one (2, 16 and so on), as the composer
        // check decides. A slot the caller filled is kept as is.
        int modifierDefault = defaults & 1;
        e_2 currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            dirty = (composer2.Q(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composer2.Q(url) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer2.Q(brandName) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= composer2.Q(productName) ? 2048 : 1024;
        }
        int originalPriceDefault = defaults & 16;
        String currentOriginalPrice;
        if (originalPriceDefault != 0) {
            dirty |= 24576;
            currentOriginalPrice = productOriginalPrice;
        } else if ((57344 & changed) == 0) {
            currentOriginalPrice = productOriginalPrice;
            dirty |= composer2.Q(productOriginalPrice) ? 16384 : 8192;
        } else {
            currentOriginalPrice = productOriginalPrice;
        }
        int priceDefault = defaults & 32;
        if (priceDefault != 0) {
            dirty |= 196608;
        } else if ((458752 & changed) == 0) {
            dirty |= composer2.Q(productPrice) ? 131072 : 65536;
        }
        int savedDefault = defaults & 64;
        if (savedDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 3670016) == 0) {
            dirty |= composer2.c(isSaved) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((29360128 & changed) == 0) {
            dirty |= composer2.m(onBookMarkClicked) ? 8388608 : 4194304;
        }
        String currentPrice;
        // 0x16db6db keeps bit 0 plus the lowest and highest bit of each slot, and 4793490 is
        // 0x492492, with only the lowest bit of each slot set. So the body is skipped only when
        // bit 0 is clear, every slot holds the lower value or a default (2 or 6 for modifier, 16
        // or 48 for url), and composer2.v() is true. The restart blocks pass changed | 1, so a
        // rerun never takes this branch.
        if ((0x16db6db & dirty) == 4793490 && composer2.v()) {
            composer2.C();
            currentPrice = productPrice;
        } else {
            // Defaults are resolved only here. On the skip branch the passed values stand, and the
            // restart block captures whichever values this pass ended with.
            if (modifierDefault != 0) {
                currentModifier = e_2.a_5;
            }
            if (originalPriceDefault != 0) {
                currentOriginalPrice = "";
            }
            if (priceDefault != 0) {
                currentPrice = "";
            } else {
                currentPrice = productPrice;
            }
            if (savedDefault != 0) {
                isSaved = false;
            }
            if (n_2.K())
                n_2.V(-1614124118, dirty, -1, "com.pb.editorial.compose.products.ProductDetailsInner (ProductItemView.kt:124)");

            // The fixed part is built first from e_2.a_5, with f3.h_2.i(32) as the last of k_2.m's
            // four floats. currentModifier is appended after it through b(...).
            e_2 layoutModifier = k_2.m(androidx.compose.foundation.layout.n_2.h(e_2.a_5, 0.0F, 1, null), 0.0F, 0.0F, 0.0F,
                    f3.h_2.i(32), 7, null).b(currentModifier);
            // This group stays open through the layout call and is closed by the composer2.N()
            // after j2.s_2.a. Every other e(...) here is closed a few lines later.
            composer2.e(-270267587);
            composer2.e(-3687241);
            Object rememberedMeasurer = composer2.f();
            l_2.a_2 companion = l_2.a;
            // measurer, scope and the Boolean.FALSE state below are each created once, while the
            // stored value equals companion.a(), and reused on later passes. All three go into
            // j_2.f.
            if (rememberedMeasurer == companion.a()) {
                rememberedMeasurer = new y_2();
                composer2.J(rememberedMeasurer);
            }
            composer2.N();
            final y_2 measurer = (y_2) rememberedMeasurer;
            composer2.e(-3687241);
            Object rememberedScope = composer2.f();
            if (rememberedScope == companion.a()) {
                rememberedScope = new i3.l_2();
                composer2.J(rememberedScope);
            }
            composer2.N();
            final i3.l_2 scope = (i3.l_2) rememberedScope;
            composer2.e(-3687241);
            Object rememberedRemeasure = composer2.f();
            if (rememberedRemeasure == companion.a()) {
                rememberedRemeasure = d3_2.i(Boolean.FALSE, null, 2, null);
                composer2.J(rememberedRemeasure);
            }
            composer2.N();
            // The pair's first part is the measure policy handed to j2.s_2.a. The second is called
            // from DetailsContent when scope.b() changes during a pass.
            Pair<b0_2, dm.a_2<Unit>> measureResult = j_2.f(257, scope, (k1_2) rememberedRemeasure, measurer, composer2, 4544);
            b0_2 measurePolicy = measureResult.component1();
            dm.a_2 onHelpersChanged = measureResult.component2();

            final class SemanticsBlock extends t_2 implements dm.l_2 {
                public SemanticsBlock() {
                    super(1);
                }

                public final void applySemantics(x_2 $this$semantics) {
                    Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                    a0_2.a($this$semantics, measurer);
                }

                @Override
                public Object invoke(Object receiver) {
                    applySemantics((x_2) receiver);
                    return Unit.INSTANCE;
                }
            }
            // SemanticsBlock passes measurer to a0_2.a on the semantics receiver. This modifier,
            // which wraps layoutModifier, is the one j2.s_2.a gets.
            e_2 semanticsModifier = o_2.c(layoutModifier, false, new SemanticsBlock(), 1, null);

            // Local copies let DetailsContent capture the values resolved above, defaults
            // included. flags carries dirty so child calls can read single slots from it.
            int flags = dirty;
            boolean saved = isSaved;
            String originalPrice = currentOriginalPrice;
            String price = currentPrice;

            final class DetailsContent extends t_2 implements p_2 {
                public DetailsContent() {
                    super(2);
                }

                public final void content(l_2 contentComposer, int contentChanged) {
                    // Java binds & before ^, so this tests (contentChanged & 0xb) == 2, the check
                    // ProductTextContent writes out. When it holds and contentComposer.v() is
                    // true, the body is skipped.
                    if ((contentChanged & 0xb ^ 2) == 0 && contentComposer.v()) {
                        contentComposer.C();
                    } else {
                        // The value is taken before scope.c(), so the final comparison covers that
                        // call and every constraint block applied below.
                        int helpersHashCode = scope.b();
                        scope.c();
                        i3.l_2 layoutScope = scope;
                        // This is always 8: 0 >> 3 & 0x70 is 0, and | 8 sets bit 3. Since 8 & 0xe
                        // is 8, the check on layoutScope is not made; 8 & 0x5b is 8, not 18, so
                        // the else branch always runs.
                        int scopeChanged = 0 >> 3 & 0x70 | 8;

                        if ((((scopeChanged & 0xe) == 0 ? scopeChanged | (contentComposer.Q(layoutScope) ? 4 : 2) : scopeChanged) & 0x5b) == 18
                                && contentComposer.v()) {
                            contentComposer.C();
                        } else {
                            // One f() call yields the five references, read in the order image,
                            // brand, name, prices, bookmark. Each constraint block below refers to
                            // these same objects.
                            i3.l_2.b_2 refs = layoutScope.f();
                            f_2 imageRef = refs.a();
                            f_2 brandRef = refs.b();
                            f_2 nameRef = refs.c();
                            f_2 pricesRef = refs.d();
                            f_2 bookmarkRef = refs.e();
                            e_2.a_2 modifierCompanion = e_2.a_5;
                            // The image uses the shared ConstrainBrandRow.INSTANCE. flags >> 3 &
                            // 0xe moves url's slot (bits 4 to 6) into the first slot, so 16
                            // becomes 2 and 32 becomes 4. The | 0x30 then sets the two lower bits
                            // of the second slot.
                            q5.i_2.a(url, null, layoutScope.d(c_2.b(modifierCompanion, 1.0F, false, 2, null), imageRef, ConstrainBrandRow.INSTANCE), null, null, null,
                                    null, 0.0F, null, 0, contentComposer, flags >> 3 & 0xe | 0x30, 1016);
                            Locale locale = Locale.ROOT;
                            // Locale.ROOT keeps the upper-cased brand and name the same whatever
                            // the device locale.
                            String upperCase = brandName.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

                            contentComposer.e(1157296644);

                            boolean imageChanged = contentComposer.Q(imageRef);
                            Object brandConstraints = contentComposer.f();

                            // The brand constraints depend on imageRef only, so
                            // ConstrainNameBelowBrand is rebuilt when Q(imageRef) is true or
                            // nothing is stored yet.
                            if (imageChanged || brandConstraints == l_2.a.a()) {
                                brandConstraints = new ConstrainNameBelowBrand(imageRef);
                                contentComposer.J(brandConstraints);
                            }
                            contentComposer.N();
                            e_2 constrainAs = layoutScope.d(modifierCompanion, brandRef, (dm.l_2) brandConstraints);
                            // The same 9 goes through f3.h_2.i as the second float of k_2.m for
                            // the brand, name and price rows.
                            float topPadding = 9;
                            e_2 brandTextModifier = androidx.compose.foundation.layout.n_2.u(k_2.m(constrainAs, 0.0F, f3.h_2.i(topPadding), 0.0F,
                                    0.0F, 13, null), null, false, 3, null);
                            w2.l_2.a_2 fontCompanion = w2.l_2.y;
                            n0_2 brandFont = fontCompanion.a();
                            // Font sizes are r_2.f(10) for the brand, r_2.f(14) for the name and
                            // r_2.f(11) for both prices in ProductTextContent.
                            long brandFontSize = r_2.f(10);
                            w1.i0_2.a_2 colorCompanion = w1.i0_2.b;

                            r1_2.b(upperCase, brandTextModifier, colorCompanion.a(), brandFontSize, null, null, brandFont,
                                    0L, null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 3456, 0, 130992);

                            String upperCase2 = productName.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");

                            contentComposer.e(511388516);

                            // The non-short-circuit | makes both Q calls run on every pass, even
                            // when the first is already true.
                            boolean refsChanged = contentComposer.Q(brandRef) | contentComposer.Q(imageRef);
                            Object nameConstraints = contentComposer.f();

                            if (refsChanged || nameConstraints == l_2.a.a()) {
                                // brandRef is passed as the start reference and imageRef as the
                                // end one. The name's f() anchor goes to brandRef.a(), and its e()
                                // and c() anchors go to imageRef.d() and imageRef.b().
                                nameConstraints = new ConstrainNameBetween(brandRef, imageRef);
                                contentComposer.J(nameConstraints);
                            }
                            contentComposer.N();

                            e_2 nameTextModifier = androidx.compose.foundation.layout.n_2.u(k_2.m(layoutScope.d(modifierCompanion, nameRef, (dm.l_2) nameConstraints), 0.0F,
                                    f3.h_2.i(topPadding), 0.0F, 0.0F, 13, null), null, false, 3, null);

                            n0_2 nameFont = fontCompanion.a();
                            long nameFontSize = r_2.f(14);
                            z_2 fontWeight = z_2.y.a();
                            long nameColor = colorCompanion.a();
                            int overflow = c3.r_2.a.b();

                            r1_2.b(upperCase2, nameTextModifier, nameColor, nameFontSize, null, fontWeight, nameFont,
                                    0L, null, c3.i_2.g(c3.i_2.b.a()), 0L, overflow, false, 3, 0, null, null, contentComposer, 200064, 3120, 120208);

                            // The spacing of 8 serves both flow-row spacings and, at the end, the
                            // k_2.i call on the bookmark icon.
                            float spacing = 8;
                            float mainAxisSpacing = f3.h_2.i(spacing);
                            float crossAxisSpacing = f3.h_2.i(spacing);
                            d_2 rowAlignment = d_2.Center;
                            z9.a_2 itemAlignment = z9.a_2.Center;

                            contentComposer.e(1157296644);

                            boolean nameChanged = contentComposer.Q(nameRef);
                            Object pricesConstraints = contentComposer.f();

                            if (nameChanged || pricesConstraints == l_2.a.a()) {
                                pricesConstraints = new ConstrainIconStart(nameRef);
                                contentComposer.J(pricesConstraints);
                            }
                            contentComposer.N();

                            // The price row is placed by ConstrainIconStart under pricesRef.
                            // ProductTextContent gets the parent's flags rather than its own
                            // changed value.
                            z9.b_2.b(k_2.m(layoutScope.d(modifierCompanion, pricesRef, (dm.l_2) pricesConstraints), 0.0F, f3.h_2.i(topPadding), 0.0F, 0.0F, 13, null),
                                    null, rowAlignment, mainAxisSpacing, itemAlignment, crossAxisSpacing, null,
                                    (p_2) m1.c_2.b(contentComposer, 1808222139, true, new ProductTextContent(originalPrice, flags, price)), contentComposer, 12807552, 66);

                            int bookmarkIcon;
                            // Each branch opens a group with its own key, and the single N() after
                            // the painter is loaded closes whichever one was opened.
                            if (saved) {
                                contentComposer.e(-1208156436);
                                bookmarkIcon = com.pb.editorial.R.drawable.ic_saved_product;
                            } else {
                                contentComposer.e(-1208156381);
                                bookmarkIcon = com.pb.editorial.R.drawable.ic_save_product;
                            }
                            z1.d_2 bookmarkPainter = o2.e_2.d(bookmarkIcon, contentComposer, 0);
                            contentComposer.N();

                            contentComposer.e(1157296644);

                            boolean imageRefChanged = contentComposer.Q(imageRef);
                            Object bookmarkConstraints = contentComposer.f();

                            if (imageRefChanged || bookmarkConstraints == l_2.a.a()) {
                                bookmarkConstraints = new ConstrainBookmarkEnd(imageRef);
                                contentComposer.J(bookmarkConstraints);
                            }
                            contentComposer.N();
                            e_2 bookmarkModifier = layoutScope.d(modifierCompanion, bookmarkRef, (dm.l_2) bookmarkConstraints);

                            contentComposer.e(1157296644);

                            boolean clickChanged = contentComposer.Q(onBookMarkClicked);
                            Object bookmarkClick = contentComposer.f();

                            // BookmarkClickAction is rebuilt when Q(onBookMarkClicked) is true or
                            // nothing is stored yet, mirroring ItemClickAction in ProductDetails.
                            if (clickChanged || bookmarkClick == l_2.a.a()) {
                                bookmarkClick = new BookmarkClickAction(onBookMarkClicked);
                                contentComposer.J(bookmarkClick);
                            }
                            contentComposer.N();

                            // The icon's modifier is built in this order: bookmarkModifier, then
                            // the remembered click action, then k_2.i with the spacing of 8.
                            s0.u_2.a(bookmarkPainter, null,
                                    k_2.i(androidx.compose.foundation.e_2.e(bookmarkModifier, false, null, null, (dm.a_2) bookmarkClick, 7,
                                            null), f3.h_2.i(spacing)), null, null, 0.0F, null, contentComposer, 56, 120);
                        }
                        // Helpers were added or removed during this pass, so the layout has to be measured again
                        if (scope.b() != helpersHashCode) {
                            onHelpersChanged.w();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    content((l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }

            j2.s_2.a(semanticsModifier, (p_2) m1.c_2.b(composer2, -819894182, true, new DetailsContent()), measurePolicy, composer2, 48, 0);
            composer2.N();

            if (n_2.K())
                n_2.U();

        }

        l2_2 endScope = composer2.A();
        if (endScope != null) {
            // The restart captures the values resolved on this pass but passes the same defaults,
            // so defaulted arguments are replaced again on the rerun. url, brandName, productName
            // and onBookMarkClicked are passed straight through.
            e_2 restartModifier = currentModifier;
            String restartOriginalPrice = currentOriginalPrice;
            String restartPrice = currentPrice;
            boolean restartSaved = isSaved;
            final class ProductDetailsInnerRestart extends t_2 implements p_2 {
                ProductDetailsInnerRestart() {
                    super(2);
                }

                public final void recompose(l_2 nested, int ignored) {
                    ProductItemViewKt.ProductDetailsInner(restartModifier, url, brandName, productName, restartOriginalPrice, restartPrice,
                            restartSaved, onBookMarkClicked, nested, changed | 1, defaults);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    recompose((l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            endScope.a(new ProductDetailsInnerRestart());
        }
    }
}
