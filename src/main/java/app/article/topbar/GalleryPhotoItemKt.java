/*
 * Draws one gallery entry as a column: RemoteImage given photoUrl, then title as text of font size
 * 12. Both strings are checked non-null first. Their change bits decide whether the body runs or
 * the composer's C() is called instead, and in either case a restart that re-calls the function
 * with the same strings is registered.
 */
package app.article.topbar;

import r1.Modifier;

import d1.r1_2;

import dm.p_2;
import dm.q_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import f3.r_2;

import image.RemoteImageKt;

import j2.b0_2;

import kotlin.Unit;

public final class GalleryPhotoItemKt {
    public static final void GalleryPhotoItem(final String photoUrl, final String title, f1.l_2 $composer, final int $changed) {
        int $dirty;
        final f1.l_2 composer;
        // A null for either string throws before anything is emitted; GalleryItemRenderer avoids a
        // null title by turning a null caption into "".
        Intrinsics.checkNotNullParameter(photoUrl, "photoUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        f1.l_2 $composer$iv = $composer.s(1712471971);
        int $dirty2 = $changed;
        // photoUrl uses mask 14 with values 4 or 2, and title uses mask 112 with 32 or 16, the
        // same layout GalleryItemRenderer uses for its scope and index.
        if (($changed & 14) == 0) {
            $dirty2 |= $composer$iv.Q(photoUrl) ? 4 : 2;
        }
        if (($changed & 112) == 0) {
            $dirty2 |= $composer$iv.Q(title) ? 32 : 16;
        }
        // Worked case: $changed = 0 with both queries false gives 2 | 16 = 18, and 18 & 91 = 18,
        // so if v() is true C() runs. If a query is true it adds 4 or 32 instead, the masked value
        // no longer equals 18, and the body runs.
        if (($dirty2 & 91) != 18 || !$composer$iv.v()) {
            $dirty = $dirty2;
            if (f1.n_2.K()) {
                f1.n_2.V(1712471971, $dirty, -1, "com.pb.editorial.compose.articles.articleFragment.GalleryPhotoItem (GalleryPhotoItem.kt:17)");
            }
            Modifier baseModifier = androidx.compose.foundation.layout.n_2.h(Modifier.Companion, 0.0f, 1, null);
            Modifier columnModifier = androidx.compose.foundation.layout.n_2.q(baseModifier, null, false, 3, null);
            r1.b_2.b_3 horizontalAlignment = r1.b_2.a.e();
            $composer$iv.e(-483455358);
            b0_2 columnMeasurePolicy$iv$iv$iv = v0.i_2.a(v0.b_2.a.h(), horizontalAlignment, $composer$iv, 48);
            $composer$iv.e(-1323940314);
            v_2 localMap = $composer$iv.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            dm.a_2<l2.h_2> factory$iv$iv$iv$iv = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> materializerOf = j2.s_2.c(columnModifier);
            if (!($composer$iv.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            $composer$iv.u();
            if ($composer$iv.o()) {
                $composer$iv.n(factory$iv$iv$iv$iv);
            } else {
                $composer$iv.I();
            }
            f1.l_2 $this$update$iv$iv$iv$iv = q3_2.a($composer$iv);
            q3_2.c($this$update$iv$iv$iv$iv, columnMeasurePolicy$iv$iv$iv, nodeCompanion.d());
            q3_2.c($this$update$iv$iv$iv$iv, localMap, nodeCompanion.f());
            materializerOf.invoke(n2_2.a(n2_2.b($composer$iv)), $composer$iv, 0);
            $composer$iv.e(2058660585);
            v0.k_2 rowScopeInstance = v0.k_2.a;
            // The photoUrl bits of $dirty (mask 14) are forwarded, ORed with 48.
            RemoteImageKt.RemoteImage(photoUrl, androidx.compose.foundation.layout.n_2.h(Modifier.Companion, 0.0f, 1, null), $composer$iv, ($dirty & 14) | 48, 0);
            Modifier textModifier = androidx.compose.foundation.layout.k_2.k(Modifier.Companion, 0.0f, f3.h_2.i(8), 1, null);
            long fontSize = r_2.f(12);
            int textAlign = c3.i_2.b.a();
            int overflow = c3.r_2.a.b();
            // Shifting $dirty right by 3 moves the title's bits into the mask-14 slot read for the
            // text's first argument; for example 32 becomes 4 and 16 becomes 2.
            r1_2.b(title, textModifier, 0L, fontSize, null, null, null, 0L, null, c3.i_2.g(textAlign), 0L, overflow, false, 2, 0, null, null, $composer$iv, (($dirty >> 3) & 14) | 3120, 3120, 120308);
            // Both branches assign composer, so the restart registration below uses one variable
            // whichever branch ran.
            composer = $composer$iv;
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        } else {
            composer = $composer$iv;
            composer.C();
        }
        l2_2 endRestartGroup = composer.A();
        if (endRestartGroup != null) {
            final class GalleryPhotoItemRestart extends t_2 implements p_2 {
                GalleryPhotoItemRestart() {
                    super(2);
                }

                public final void invoke(f1.l_2 restartComposer, int changed) {
                    // Re-calls with the captured photoUrl and title and $changed | 1, so the same
                    // entry is drawn again.
                    GalleryPhotoItem(photoUrl, title, restartComposer, $changed | 1);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new GalleryPhotoItemRestart());
        }
    }
}
