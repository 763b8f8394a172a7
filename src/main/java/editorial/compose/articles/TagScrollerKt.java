/*
 * Draws a horizontal tag strip from three nested layouts. The outer box sets a fixed height and a
 * background color, a row inside it holds a centered box, and that box holds a lazy row. The lazy
 * row's cells come from TagItemContent, and each cell's click goes through TagClickAction. A flag
 * created once with Boolean.TRUE sets an item count of Integer.MAX_VALUE, so the cells cycle
 * through the tags by modulo. At the end the function registers RestartTagScroller, which calls
 * TagScrollerView again with the same list and callback.
 */
package editorial.compose.articles;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.i1_2;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import f1.Composer;
import f1.ComposerKt;
import f1.d3_2;
import f1.j_2;
import f1.k1_2;
import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import java.util.List;

import l2.h_2;

import o2.f_2;

import kotlin.Unit;

import theme.AppTheme;

import v0.c0_2;
import v0.f0_2;
import v0.w_2;

import w0.y_2;
import w0.z_2;

public final class TagScrollerKt {
    public static final void TagScrollerView(List<? extends ArticleTag> list, Function1<? super ArticleTag, Unit> onTagClicked, Composer composer, int changed) {
        // onTagClicked must be non-null. list may be null, which yields zero real items.
        Intrinsics.checkNotNullParameter(onTagClicked, "onTagClicked");
        Composer startedComposer = composer.s(-932368988);
        if (ComposerKt.K()) {
            ComposerKt.V(-932368988, changed, -1, "com.pb.editorial.compose.articles.TagScrollerView (TagScrollerView.kt:24)");
        }
        startedComposer.e(-492369756);
        Object remembered = startedComposer.f();
        // The value from f() is built only when it equals the Composer.a.a() marker, and then
        // stored with J. This means d3_2.i(Boolean.TRUE, ...) runs on the first call, and later
        // calls reuse the stored value as infiniteState.
        if (remembered == Composer.a.a()) {
            remembered = d3_2.i(Boolean.TRUE, null, 2, null);
            startedComposer.J(remembered);
        }
        startedComposer.N();
        k1_2 infiniteState = (k1_2) remembered;
        androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
        // The outer box's height comes from the tagScrollerHeight dimension and its background
        // from the tagScroller_containerBgColor color resource.
        androidx.compose.ui.e_2 containerModifier = androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.n_2.i(modifier,
                f_2.a(com.pb.editorial.R.dimen.tagScrollerHeight, startedComposer, 0)),
                o2.b_2.a(com.pb.editorial.R.color.tagScroller_containerBgColor, startedComposer, 0), null, 2, null);
        startedComposer.e(733328855);
        r1.b_2.a_2 alignment = r1.b_2.a;
        b0_2 boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, startedComposer, 0);
        startedComposer.e(-1323940314);
        v_2 localMap = startedComposer.G();
        h_2.a_2 node = h_2.p;
        Function0<h_2> factory = node.a();
        Function3<n2_2<h_2>, Composer, Integer, Unit> materializer = j2.s_2.c(containerModifier);
        // Node setup runs in this order, repeated below for the row and the inner box: check y();
        // call u(); either pass the factory to n() when o() is true or call I(); set the policy
        // and the local map through the updater; then run the materializer. Keep all three copies
        // in step.
        if (!(startedComposer.y() instanceof f1.f_2)) {
            j_2.c();
        }
        startedComposer.u();
        if (startedComposer.o()) {
            startedComposer.n(factory);
        } else {
            startedComposer.I();
        }
        Composer updater = q3_2.a(startedComposer);
        q3_2.c(updater, boxPolicy, node.d());
        q3_2.c(updater, localMap, node.f());
        materializer.invoke(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
        startedComposer.e(2058660585);
        g_2 boxScope = g_2.a;
        r1.b_2.c_2 verticalAlignment = alignment.f();
        androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.n_2.f(modifier, 0.0F, 1, null);
        startedComposer.e(693286680);
        v0.b_2 arrangement = v0.b_2.a;
        b0_2 rowPolicy = c0_2.a(arrangement.g(), verticalAlignment, startedComposer, 48);
        startedComposer.e(-1323940314);
        v_2 rowLocalMap = startedComposer.G();
        Function0<h_2> rowFactory = node.a();
        Function3<n2_2<h_2>, Composer, Integer, Unit> rowMaterializer = j2.s_2.c(rowModifier);
        if (!(startedComposer.y() instanceof f1.f_2)) {
            j_2.c();
        }
        startedComposer.u();
        if (startedComposer.o()) {
            startedComposer.n(rowFactory);
        } else {
            startedComposer.I();
        }
        Composer rowUpdater = q3_2.a(startedComposer);
        q3_2.c(rowUpdater, rowPolicy, node.d());
        q3_2.c(rowUpdater, rowLocalMap, node.f());
        rowMaterializer.invoke(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
        startedComposer.e(2058660585);
        f0_2 rowScope = f0_2.a;
        startedComposer.e(1850257667);
        startedComposer.N();
        r1.b_2 centerAlignment = alignment.d();
        startedComposer.e(733328855);
        // The inner box aligns its content with alignment.d(), while the outer box uses
        // alignment.k().
        b0_2 innerBoxPolicy = androidx.compose.foundation.layout.f_2.h(centerAlignment, false, startedComposer, 6);
        startedComposer.e(-1323940314);
        v_2 innerLocalMap = startedComposer.G();
        Function0<h_2> innerFactory = node.a();
        Function3<n2_2<h_2>, Composer, Integer, Unit> innerMaterializer = j2.s_2.c(modifier);
        if (!(startedComposer.y() instanceof f1.f_2)) {
            j_2.c();
        }
        startedComposer.u();
        if (startedComposer.o()) {
            startedComposer.n(innerFactory);
        } else {
            startedComposer.I();
        }
        Composer innerUpdater = q3_2.a(startedComposer);
        q3_2.c(innerUpdater, innerBoxPolicy, node.d());
        q3_2.c(innerUpdater, innerLocalMap, node.f());
        innerMaterializer.invoke(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
        startedComposer.e(2058660585);
        // Inspection mode shows a fixed number of placeholders; otherwise the tags repeat endlessly while enabled.
        int itemCount = startedComposer.l(i1_2.a()).booleanValue() ? 25
                : ((Boolean) infiniteState.getValue()).booleanValue() ? Integer.MAX_VALUE : list != null ? list.size() : 0;
        float padding = 24;
        // The same 24 goes into two sides of contentPadding and zero into the other two.
        w_2 contentPadding = k_2.e(f3.h_2.i(padding), 0.0F, f3.h_2.i(padding), 0.0F, 10, null);
        // The gap between cells comes from the theme's itemSpacing, and alignment.h() sets how the
        // cells sit in the row.
        v0.b_2.d_2 horizontalArrangement = arrangement.p(AppTheme.INSTANCE.getDimens(startedComposer, 6).getItemSpacing(), alignment.h());
        androidx.compose.ui.e_2 lazyRowModifier = androidx.compose.foundation.layout.n_2.s(modifier, null, false, 3, null);
        int capturedCount = itemCount;
        final class TagRowContent extends Lambda implements Function1 {
            TagRowContent() {
                super(1);
            }

            public final void content(z_2 lazyRow) {
                Intrinsics.checkNotNullParameter(lazyRow, "$this$LazyRow");
                int count = capturedCount;
                // The same count sizes the lazy list and reaches TagItemContent, where it numbers
                // the placeholder labels.
                y_2.a(lazyRow, count, null, null, m1.c_2.c(1998874185, true, new TagItemContent(count, list, onTagClicked)), 6, null);
            }

            @Override
            public Object invoke(Object scope) {
                content((z_2) scope);
                return Unit.INSTANCE;
            }
        }
        w0.b_2.a(lazyRowModifier, null, contentPadding, false, horizontalArrangement, null, null, false, new TagRowContent(), startedComposer, 390, 234);
        // The closing calls unwind the three layouts innermost first, each as N, O, N, N to match
        // the groups and node opened for it above. Adding or removing a layout level must keep
        // this count balanced.
        startedComposer.N();
        startedComposer.O();
        startedComposer.N();
        startedComposer.N();
        startedComposer.N();
        startedComposer.O();
        startedComposer.N();
        startedComposer.N();
        startedComposer.N();
        startedComposer.O();
        startedComposer.N();
        startedComposer.N();
        if (ComposerKt.K()) {
            ComposerKt.U();
        }
        // A null result from A() means no restart lambda is registered for this call.
        l2_2 updateScope = startedComposer.A();
        if (updateScope != null) {
            final class RestartTagScroller extends Lambda implements Function2 {
                RestartTagScroller() {
                    super(2);
                }

                public final void recompose(Composer nextComposer, int force) {
                    // The restart passes the same list and callback and sets the lowest bit of
                    // changed.
                    TagScrollerKt.TagScrollerView(list, onTagClicked, nextComposer, changed | 1);
                }

                @Override
                public Object invoke(Object nextComposer, Object force) {
                    recompose((Composer) nextComposer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.a(new RestartTagScroller());
        }
    }
}
