/*
 * Builds a header from an upper-cased title and the cta text, then calls the caller's content
 * after them. The cta text gets a SeeAllClickHandler that invokes onSeeAllClick. showSeeAllTitle
 * packs per-argument flags into $dirtyAll and skips the build when every slot reads unchanged;
 * otherwise it hands a TitleContent lambda to p1_2.a. TitleContent opens three nested layout
 * groups and closes them in reverse order. When A() returns a scope, an UpdateBlock is registered
 * that calls showSeeAllTitle again with the same arguments.
 */
package widget;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.ui.e_2;

import d1.p1_2;
import d1.r1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import f1.Composer;
import f1.ComposerKt;
import f1.f_2;
import f1.j_2;
import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import java.util.Locale;

import l2.h_2;

import m1.ComposableLambdaKt;

import kotlin.Unit;

import v0.b_2;
import v0.c0_2;
import v0.d0_2;
import v0.f0_2;
import v0.h0_2;
import v0.i_2;
import v0.k_2;

import w2.FontWeight;

public final class SeeAllWidget {
  public static final void showSeeAllTitle(String title, String cta, Function0<Unit> onSeeAllClick, Function2<? super Composer, ? super Integer, Unit> content, Composer $composer, final int $changed) {
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(cta, "cta");
    Intrinsics.checkNotNullParameter(onSeeAllClick, "onSeeAllClick");
    Intrinsics.checkNotNullParameter(content, "content");

    // The same key, -872392643, is passed to ComposerKt.V below.
    final Composer $composer2 = $composer.s(-872392643);

    // $dirty uses three bits per argument: title in bits 1–3 (mask 14), cta in 4–6 (112),
    // onSeeAllClick in 7–9 (896) and content in 10–12 (7168). A slot the caller already set in
    // $changed is kept as it is; an empty slot gets the higher or lower value from the composer's
    // check.
    int $dirty = $changed;

    if (($changed & 14) == 0) {
      $dirty |= ($composer2.Q(title) ? 4 : 2);
    }
    if (($changed & 112) == 0) {
      $dirty |= ($composer2.Q(cta) ? 32 : 16);
    }
    if (($changed & 896) == 0) {
      $dirty |= ($composer2.m(onSeeAllClick) ? 256 : 128);
    }
    // The content slot is written straight into a final variable because TitleContent captures
    // $dirtyAll.
    final int $dirtyAll = ($changed & 7168) == 0 ? $dirty | ($composer2.m(content) ? 2048 : 1024) : $dirty;

    // 5851 selects bit 0 plus the first and third bit of each slot, so the result equals 1170
    // (2+16+128+1024) only when every slot holds its lower value and bit 0 is clear. Example: if
    // all four checks return false, the masked value is 1170; if the title check returns true, the
    // title slot holds 4 and the masked value drops to 1168, so the layout is built.
    if ((($dirtyAll & 5851) == 1170) && $composer2.v()) {
      $composer2.C();
    } else {
      if (ComposerKt.K()) {
        ComposerKt.V(-872392643, $dirtyAll, -1, "com.pb.editorial.widget.new.SeeAllHolderTitle (WidgetComponent.kt:15)");
      }

      final class TitleContent extends Lambda implements Function2 {
        public final void render(Composer $composer, int $changed) {
          // Mask 11 takes bits 0, 1 and 3 of the incoming flags; the body goes to C() only when
          // they read exactly 2 and v() is true.
          if ((($changed & 11) != 2) || !$composer.v()) {
            if (ComposerKt.K()) {
              ComposerKt.V(1872478849, $changed, -1, "com.pb.editorial.widget.new.SeeAllHolderTitle.<anonymous> (WidgetComponent.kt:20)");
            }

            // These are local aliases of the outer parameters; dirty carries $dirtyAll so the
            // argument flags for the cta text and content can be cut from it below.
            final Function2<? super Composer, ? super Integer, Unit> contentLambda = content;
            final int dirty = $dirtyAll;
            final String titleText = title;
            final String ctaText = cta;
            final Function0<Unit> onClick = onSeeAllClick;

            $composer.e(-483455358);

            e_2.a_2 companion = e_2.a_5;
            b_2 arrangements = b_2.a;
            b_2.l_2 arrangement = arrangements.h();
            r1.b_2.a_2 alignment = r1.b_2.a;
            b0_2 columnPolicy = i_2.a(arrangement, alignment.h(), $composer, 0);

            $composer.e(-1323940314);

            v_2 density = $composer.G();

            h_2.a_2 applier = h_2.p;
            Function0<h_2> composeTestRule = applier.a();
            Function3<n2_2<h_2>, Composer, Integer, Unit> setCompositionLocals = j2.s_2.c(companion);

            // The steps from this check through the two q3_2.c calls and setCompositionLocals
            // repeat for each of the three nested groups; only the policy and the modifier change.
            if (!($composer.y() instanceof f_2)) j_2.c();
            $composer.u();

            if ($composer.o()) {
              $composer.n(composeTestRule);
            } else {
              $composer.I();
            }

            Composer $composer3 = q3_2.a($composer);
            q3_2.c($composer3, columnPolicy, applier.d());
            q3_2.c($composer3, density, applier.f());

            setCompositionLocals.invoke(n2_2.a(n2_2.b($composer)), $composer, 0);

            $composer.e(2058660585);

            k_2 $this$TitleContent_u24lambda_2 = k_2.a;

            // The padding values reach k_2.l in the order left, top, right, bottom: 24 on the
            // first three sides and 16 on the last.
            float left = f3.h_2.i(24);
            float top = f3.h_2.i(24);
            float right = f3.h_2.i(24);
            float bottom = f3.h_2.i(16);
            e_2 paddedModifier = androidx.compose.foundation.layout.k_2.l(companion, left, top, right, bottom);

            $composer.e(733328855);

            b0_2 boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, $composer, 0);

            $composer.e(-1323940314);

            v_2 density2 = $composer.G();

            Function0<h_2> composeTestRule2 = applier.a();
            Function3<n2_2<h_2>, Composer, Integer, Unit> setCompositionLocals2 = j2.s_2.c(paddedModifier);

            if (!($composer.y() instanceof f_2)) j_2.c();
            $composer.u();

            if ($composer.o()) {
              $composer.n(composeTestRule2);
            } else {
              $composer.I();
            }

            Composer $composer4 = q3_2.a($composer);
            q3_2.c($composer4, boxPolicy, applier.d());
            q3_2.c($composer4, density2, applier.f());

            setCompositionLocals2.invoke(n2_2.a(n2_2.b($composer)), $composer, 0);

            $composer.e(2058660585);

            g_2 $this$TitleContent_u24lambda_2_u24lambda_1 = g_2.a;

            $composer.e(693286680);

            b0_2 rowPolicy = c0_2.a(arrangements.g(), alignment.i(), $composer, 0);

            $composer.e(-1323940314);

            v_2 density3 = $composer.G();

            Function0<h_2> composeTestRule3 = applier.a();
            Function3<n2_2<h_2>, Composer, Integer, Unit> setCompositionLocals3 = j2.s_2.c(companion);

            if (!($composer.y() instanceof f_2)) j_2.c();
            $composer.u();

            if ($composer.o()) {
              $composer.n(composeTestRule3);
            } else {
              $composer.I();
            }

            Composer $composer5 = q3_2.a($composer);
            q3_2.c($composer5, rowPolicy, applier.d());
            q3_2.c($composer5, density3, applier.f());

            setCompositionLocals3.invoke(n2_2.a(n2_2.b($composer)), $composer, 0);

            $composer.e(2058660585);

            f0_2 $this$TitleContent_u24lambda_2_u24lambda_1_u24lambda_0 = f0_2.a;

            String upperCase = titleText.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

            r1_2.b(upperCase, null, 0L, 0L, null, FontWeight.y.e(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 196608, 0, 131038);

            h0_2.a(d0_2.a($this$TitleContent_u24lambda_2_u24lambda_1_u24lambda_0, companion, 1.0f, false, 2, (Object) null), $composer, 0);

            $composer.e(1157296644);

            boolean $changed$iv = $composer.Q(onClick);

            Object it$iv = $composer.f();

            // Reuse the remembered click handler unless the callback changed
            if ($changed$iv || it$iv == Composer.a.a()) {
              // The handler wraps onClick and is the Function0 passed to
              // androidx.compose.foundation.e_2.e when the cta text's modifier is built.
              it$iv = new SeeAllClickHandler(onClick);
              $composer.J(it$iv);
            }
            $composer.N();

            // (dirty >> 3) & 14 moves cta's slot (bits 4–6) into the first-argument slot (bits
            // 1–3): a cta value of 32 becomes 4, and 16 becomes 2.
            r1_2.b(ctaText, androidx.compose.foundation.e_2.e(companion, false, null, null, (Function0) it$iv, 7, (Object) null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, (dirty >> 3) & 14, 0, 131068);

            // This call and the next three (N, O, N, N) close the innermost group, and the same
            // four calls then close the middle one. As a result, content runs after both groups
            // but still inside the outermost group, which is closed last in the same way.
            $composer.N();

            $composer.O();

            $composer.N();

            $composer.N();

            $composer.N();

            $composer.O();

            $composer.N();

            $composer.N();

            // (dirty >> 9) & 14 shifts content's slot (bits 10–12) down to bits 1–3, so 2048
            // becomes 4 and 1024 becomes 2.
            contentLambda.invoke($composer, (dirty >> 9) & 14);

            $composer.N();

            $composer.O();

            $composer.N();

            $composer.N();

            if (ComposerKt.K()) {
              ComposerKt.U();
            }
          } else {
            $composer.C();
          }
        }

        TitleContent() {
          super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          render((Composer) p1, ((Number) p2).intValue());
          return Unit.INSTANCE;
        }
      }

      // TitleContent is wrapped by ComposableLambdaKt.b under key 1872478849, the same key its own
      // ComposerKt.V trace uses.
      p1_2.a(androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(e_2.a_5, 0.0f, 1, (Object) null), null, false, 3, (Object) null), null, 0L, 0L, null, 0.0f, (Function2) ComposableLambdaKt.b($composer2, 1872478849, true, new TitleContent()), $composer2, 1572870, 62);

      if (ComposerKt.K()) {
        ComposerKt.U();
      }
    }

    // A() is reached on both the skipped and the built path; when it returns null, no UpdateBlock
    // is registered.
    l2_2 scope = $composer2.A();

    if (scope != null) {
      final class UpdateBlock extends Lambda implements Function2 {
        UpdateBlock() {
          super(2);
        }

        public final void render(Composer $composer, int integer) {
          // Setting bit 0 adds a bit that lies inside the 5851 mask but not in 1170, so this
          // repeated call can never take the skip branch.
          SeeAllWidget.showSeeAllTitle(title, cta, onSeeAllClick, content, $composer, $changed | 1);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          render((Composer) p1, ((Number) p2).intValue());
          return Unit.INSTANCE;
        }
      }

      UpdateBlock block = new UpdateBlock();
      scope.a(block);
    }
  }
}
