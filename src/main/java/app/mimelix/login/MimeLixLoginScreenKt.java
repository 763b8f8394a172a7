/*
 * Composes the login screen from nested layout nodes, each built by hand through the same sequence
 * of composer calls. AboutScreen places a background image, logo, name image, intro text, a login
 * box and, while loading, a close icon in one constrained layout, chaining their positions through
 * the constraint classes of this package. MimeLixDetails stacks a title, four tick-and-text
 * benefit rows in two outer rows, and a register box. One view model instance is handed down: its
 * loading value picks between the header and the close icon, and in this file its login, register
 * and notifyLogin calls run only from click handlers.
 */
package app.mimelix.login;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.i1_2;

import d1.r1_2;

import dm.p_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.d3_2;
import f1.k1_2;
import f1.l2_2;
import f1.l_2;
import f1.n2_2;
import f1.n_2;
import f1.q3_2;
import f1.v_2;

import f3.h_2;
import f3.r_2;

import i3.a0_2;
import i3.f_2;
import i3.j_2;
import i3.y_2;

import j2.b0_2;

import p2.o_2;
import p2.x_2;

import q5.i_2;

import s0.u_2;

import kotlin.Unit;
import kotlin.Pair;

import v0.c0_2;
import v0.f0_2;

import w1.i0_2;
import w1.j0_2;
import w1.k0_2;

import w2.z_2;

import z1.c_2;
import z1.d_2;

public final class MimeLixLoginScreenKt {
   /**
    * Builds a full-size column: an optional header box, then a body column holding AboutScreen
    * above MimeLixDetails. Bit value 2 of defaults selects e_2.a_5 over the passed modifier; for
    * example, defaults = 2 ignores the modifier argument entirely.
    */
   public static final void MimeLixLoginScreen(LoginViewModel viewModel, e_2 modifier, l_2 composer, int changed, int defaults) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      // The constant given to s() is the same one V() receives in the K() branch below; each
      // function here keeps its own pair, 221532615 for this one and 1099072542 for AboutScreen.
      l_2 $composer = composer.s(221532615);
      e_2 modifier2 = (defaults & 2) != 0 ? e_2.a_5 : modifier;
      if (n_2.K()) {
         n_2.V(221532615, changed, -1, "com.pb.editorial.compose.mimelix.login.MimeLixLoginScreen (MimeLixLoginScreen.kt:44)");
      }

      e_2.a_2 companion = e_2.a_5;
      // The caller's modifier, already resolved as modifier2, is chained after n_2.f's result
      // through b(), so its steps come after that one rather than before.
      e_2 rootModifier = androidx.compose.foundation.layout.n_2.f(companion, 0.0F, 1, null).b(modifier2);
      $composer.e(-483455358);
      v0.b_2 arrangement = v0.b_2.a;
      v0.b_2.l_2 topArrangement = arrangement.h();
      r1.b_2.a_2 alignment = r1.b_2.a;
      // v0.i_2.a builds the column policy from arrangement.h() and alignment.h(); the body column
      // below asks for the same pair, while MimeLixDetails passes arrangement.b() and
      // alignment.e().
      b0_2 columnMeasurePolicy = v0.i_2.a(topArrangement, alignment.h(), $composer, 0);
      $composer.e(-1323940314);
      v_2 localMap = $composer.G();
      l2.h_2.a_2 uiNode = l2.h_2.p;
      dm.a_2<l2.h_2> factory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> columnContent = j2.s_2.c(rootModifier);
      // f1.j_2.c() runs only when y() is not an f1.f_2; every hand-built node in this file repeats
      // this check before u().
      if (!($composer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      $composer.u();
      // When o() is true the factory from uiNode.a() goes to n(); otherwise I() is called instead.
      // The two q3_2.c calls that follow pass the measure policy with uiNode.d() and the map from
      // G() with uiNode.f().
      if ($composer.o()) {
         $composer.n(factory);
      } else {
         $composer.I();
      }

      l_2 updater = q3_2.a($composer);
      q3_2.c(updater, columnMeasurePolicy, uiNode.d());
      q3_2.c(updater, localMap, uiNode.f());
      // The content function that j2.s_2.c built from rootModifier runs here with the composer
      // wrapped by n2_2.b and n2_2.a, before e(2058660585) and the children.
      columnContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
      $composer.e(2058660585);
      v0.k_2 columnScope = v0.k_2.a;
      // This e(839760701) and the N() after the if run on every pass. Inside the if, three e()
      // calls meet three N() calls and one O(), the same count as every other hand-built node
      // here, so the totals stay equal whichever way the check goes.
      $composer.e(839760701);
      // The header box exists only while getValue() returns false; the cast unboxes the value, so
      // a null there would throw NullPointerException.
      if (!(Boolean) viewModel.getLoading().getValue()) {
         e_2 headerModifier = androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null), null, false, 3, null), i0_2.b.i(), null, 2, null);
         $composer.e(733328855);
         b0_2 headerPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, $composer, 0);
         $composer.e(-1323940314);
         v_2 headerMap = $composer.G();
         dm.a_2<l2.h_2> headerFactory = uiNode.a();
         dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> headerContent = j2.s_2.c(headerModifier);
         if (!($composer.y() instanceof f1.f_2)) {
            f1.j_2.c();
         }

         $composer.u();
         if ($composer.o()) {
            $composer.n(headerFactory);
         } else {
            $composer.I();
         }

         l_2 headerUpdater = q3_2.a($composer);
         q3_2.c(headerUpdater, headerPolicy, uiNode.d());
         q3_2.c(headerUpdater, headerMap, uiNode.f());
         headerContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
         $composer.e(2058660585);
         g_2 boxScope = g_2.a;
         // MimeLixLoginTitle receives changed = 0, so whether it skips depends on $composer.v()
         // alone.
         MimeLixLoginTitle($composer, 0);
         $composer.N();
         $composer.O();
         $composer.N();
         $composer.N();
      }

      $composer.N();
      // The body column reuses n_2.f and the i0_2.b.i() value the header passes to c_2.d, and
      // unlike the root column it takes nothing from the caller's modifier.
      e_2 bodyModifier = androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.n_2.f(companion, 0.0F, 1, null), i0_2.b.i(), null, 2, null);
      $composer.e(-483455358);
      b0_2 bodyPolicy = v0.i_2.a(arrangement.h(), alignment.h(), $composer, 0);
      $composer.e(-1323940314);
      v_2 bodyMap = $composer.G();
      dm.a_2<l2.h_2> bodyFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> bodyContent = j2.s_2.c(bodyModifier);
      if (!($composer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      $composer.u();
      if ($composer.o()) {
         $composer.n(bodyFactory);
      } else {
         $composer.I();
      }

      l_2 bodyUpdater = q3_2.a($composer);
      q3_2.c(bodyUpdater, bodyPolicy, uiNode.d());
      q3_2.c(bodyUpdater, bodyMap, uiNode.f());
      bodyContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
      $composer.e(2058660585);
      // AboutScreen is placed above MimeLixDetails and both share the same viewModel. The 8 passed
      // is the changed value each of them receives.
      AboutScreen(viewModel, $composer, 8);
      MimeLixDetails(viewModel, $composer, 8);
      // Two identical N(), O(), N(), N() runs follow: the first balances the body column's three
      // e() calls and the second the root column's.
      $composer.N();
      $composer.O();
      $composer.N();
      $composer.N();
      $composer.N();
      $composer.O();
      $composer.N();
      $composer.N();
      // V() and U() are each guarded by their own K() check, read again here rather than kept from
      // the start.
      if (n_2.K()) {
         n_2.U();
      }

      // A() may return null, and only otherwise is a Recompose handed to a(). The restart passes
      // changed | 1 with the resolved modifier2 and the same defaults: with defaults = 2 the rerun
      // again discards its modifier and uses e_2.a_5, and with defaults = 0 it reuses the caller's
      // modifier.
      l2_2 scopeUpdate = $composer.A();
      if (scopeUpdate != null) {
         e_2 restartModifier = modifier2;
         final class Recompose extends t_2 implements p_2 {
            Recompose() {
               super(2);
            }

            public final void recompose(l_2 innerComposer, int innerChanged) {
               MimeLixLoginScreenKt.MimeLixLoginScreen(viewModel, restartModifier, innerComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
               recompose((l_2) arg1, ((Number) arg2).intValue());
               return Unit.INSTANCE;
            }
         }
         scopeUpdate.a(new Recompose());
      }
   }

   /**
    * Builds one constrained layout. Three objects are cached through the composer and shared: the
    * y_2 and i3.l_2 go to j_2.f along with the state object, LayoutSemantics reads the y_2, and
    * LayoutContent composes every element against the i3.l_2 and may then call the update function
    * j_2.f returned.
    */
   public static final void AboutScreen(LoginViewModel viewModel, l_2 composer, int changed) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      l_2 $composer = composer.s(1099072542);
      if (n_2.K()) {
         n_2.V(1099072542, changed, -1, "com.pb.editorial.compose.mimelix.login.AboutScreen (MimeLixLoginScreen.kt:94)");
      }

      // n_2.h and then n_2.i with 334 size the layout; MimeLixDetails passes 204 to n_2.i in the
      // same spot.
      e_2 modifier = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.h(e_2.a_5, 0.0F, 1, null), h_2.i(334));
      $composer.e(-270267587);
      // Each cached value follows one pattern: read f(), and only when it returns
      // composerCompanion.a() build a new object and hand it to J(); otherwise the object from f()
      // is reused, so later passes keep the same y_2, i3.l_2 and state object.
      $composer.e(-3687241);
      Object cachedMeasurer = $composer.f();
      l_2.a_2 composerCompanion = l_2.a;
      if (cachedMeasurer == composerCompanion.a()) {
         cachedMeasurer = new y_2();
         $composer.J(cachedMeasurer);
      }

      $composer.N();
      y_2 scrollState = (y_2) cachedMeasurer;
      $composer.e(-3687241);
      Object cachedScope = $composer.f();
      if (cachedScope == composerCompanion.a()) {
         cachedScope = new i3.l_2();
         $composer.J(cachedScope);
      }

      $composer.N();
      i3.l_2 constraintSet = (i3.l_2) cachedScope;
      $composer.e(-3687241);
      Object cachedState = $composer.f();
      if (cachedState == composerCompanion.a()) {
         // The third cached value comes from d3_2.i with Boolean.FALSE and is cast to k1_2 when
         // passed to j_2.f.
         cachedState = d3_2.i(Boolean.FALSE, null, 2, null);
         $composer.J(cachedState);
      }

      $composer.N();
      // j_2.f takes 257, the cached i3.l_2, state object and y_2, and returns a pair: the measure
      // policy given to j2.s_2.a below, and an update function LayoutContent calls through w(), so
      // both halves act on the same cached objects.
      Pair<b0_2, dm.a_2<Unit>> pair = j_2.f(257, constraintSet, (k1_2) cachedState, scrollState, $composer, 4544);
      b0_2 measurePolicy = pair.getFirst();
      dm.a_2 updateContent = pair.getSecond();
      // LayoutSemantics passes the same scrollState that j_2.f received to a0_2.a; it is handed
      // with the layout's modifier to o_2.c at the end of this function.
      final class LayoutSemantics extends t_2 implements dm.l_2 {
         public LayoutSemantics() {
            super(1);
         }

         public final void apply(x_2 $this$semantics) {
            Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
            a0_2.a($this$semantics, scrollState);
         }

         @Override
         public Object invoke(Object arg) {
            apply((x_2) arg);
            return Unit.INSTANCE;
         }
      }
      final class LayoutContent extends t_2 implements p_2 {
         public final void content(l_2 innerComposer, int innerChanged) {
            // & binds tighter than ^, so the test is (innerChanged & 0xb) == 2. For innerChanged =
            // 2 or 6 the masked value is 2 and, if v() is true, C() stands in for the whole body;
            // for innerChanged = 3 it is 3, 3 ^ 2 is 1, and the layout is built.
            if ((innerChanged & 0xb ^ 2) == 0 && innerComposer.v()) {
               innerComposer.C();
            } else {
               // startCount is read before c() so that the check at the end of this branch sees
               // any change to b() made by c() or by composing the elements below.
               int startCount = constraintSet.b();
               constraintSet.c();
               i3.l_2 scope = constraintSet;
               // scopeChanged is always 8: 6 >> 3 is 0, 0 & 0x70 is 0, and 0 | 8 is 8. Because 8 &
               // 0xe is non-zero, Q(scope) is never called, and 8 & 0x5b is 8, never 18, so the
               // else branch always runs and v() is not evaluated.
               int scopeChanged = 6 >> 3 & 0x70 | 8;
               if ((((scopeChanged & 0xe) == 0 ? scopeChanged | (innerComposer.Q(scope) ? 4 : 2) : scopeChanged) & 0x5b) == 18 && innerComposer.v()) {
                  innerComposer.C();
               } else {
                  // scope is the same object as constraintSet. Each element below is tied to one
                  // of these references by passing it, with a constraint object, to scope.d() on
                  // its modifier.
                  i3.l_2.b_2 refs = scope.f();
                  f_2 backgroundRef = refs.a();
                  f_2 logoRef = refs.b();
                  f_2 nameRef = refs.c();
                  f_2 introRef = refs.d();
                  f_2 buttonRef = refs.e();
                  refs.f();
                  f_2 closeRef = refs.g();
                  // e(-643692982) and the N() after the if run whether or not the close icon is
                  // drawn; inside, the e(1157296644) for its cached constraints meets its own N().
                  innerComposer.e(-643692982);
                  // The close icon is composed only while loading, which is the opposite of the
                  // header condition in MimeLixLoginScreen.
                  if ((Boolean) viewModel.getLoading().getValue()) {
                     d_2 closePainter = o2.e_2.d(com.pb.editorial.R.drawable.ic_close, innerComposer, 0);
                     j2.f_2 closeScale = j2.f_2.a.b();
                     j0_2 closeFilter = j0_2.a_2.b(j0_2.b, i0_2.b.i(), 0, 2, null);
                     // The close modifier wraps in order: e_2.e with a new CloseClickAction,
                     // r1.l_2.a with 1.0F, then n_2.j with 25; the background passes 0.0F to
                     // r1.l_2.a instead.
                     e_2 closeModifier = androidx.compose.foundation.layout.n_2.j(r1.l_2.a(androidx.compose.foundation.e_2.e(e_2.a_5, false, null, null, new CloseClickAction(viewModel), 7, null), 1.0F), h_2.i(25));
                     innerComposer.e(1157296644);
                     // The CloseIconConstraints from f() is reused unless Q reports backgroundRef
                     // changed or f() returns l_2.a.a(), in which case a new one is built and
                     // handed to J(). The name, intro and button constraint objects follow the
                     // same rule, each keyed on the reference it is built from.
                     boolean backgroundChanged = innerComposer.Q(backgroundRef);
                     Object closeConstraints = innerComposer.f();
                     if (backgroundChanged || closeConstraints == l_2.a.a()) {
                        closeConstraints = new CloseIconConstraints(backgroundRef);
                        innerComposer.J(closeConstraints);
                     }

                     innerComposer.N();
                     u_2.a(closePainter, null, scope.d(closeModifier, closeRef, (dm.l_2) closeConstraints), null, closeScale, 0.0F, closeFilter, innerComposer, 1597496, 40);
                  }

                  innerComposer.N();
                  // If the l() read of i1_2.a() is true, the background's model is a c_2 built
                  // from a fixed number; otherwise it is whatever getToken() returns. Either is
                  // drawn through i_2.a with j2.f_2.a.a() and CenterConstraints, which links four
                  // of its anchors to d().
                  Object imageModel = innerComposer.l(i1_2.a()).booleanValue() ? new c_2(k0_2.d(4288039680L), null) : viewModel.getToken();
                  j2.f_2 cropScale = j2.f_2.a.a();
                  e_2.a_2 companion = e_2.a_5;
                  i_2.a(imageModel, null, scope.d(r1.l_2.a(androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null), 0.0F), backgroundRef, CenterConstraints.Instance), null, null, null, cropScale, 0.0F, null, 0, innerComposer, 1572920, 952);
                  d_2 logoPainter = o2.e_2.d(com.pb.editorial.R.drawable.ic_mimelix_active, innerComposer, 0);
                  // logoSize feeds both the logo's n_2.j and the name image's n_2.i, so changing
                  // it changes both elements together.
                  float logoSize = 39;
                  e_2 logoModifier = scope.d(androidx.compose.foundation.layout.n_2.j(companion, h_2.i(logoSize)), logoRef, LogoConstraints.Instance);
                  j0_2.a_2 filterCompanion = j0_2.b;
                  i0_2.a_2 colorCompanion = i0_2.b;
                  u_2.a(logoPainter, null, logoModifier, null, null, 0.0F, j0_2.a_2.b(filterCompanion, colorCompanion.i(), 0, 2, null), innerComposer, 1572920, 56);
                  d_2 namePainter = o2.e_2.d(com.pb.editorial.R.drawable.ic_mimelix_name, innerComposer, 0);
                  // Besides logoSize, the name image gets 201 through n_2.m.
                  e_2 nameModifier = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.m(companion, h_2.i(201)), h_2.i(logoSize));
                  innerComposer.e(1157296644);
                  boolean logoChanged = innerComposer.Q(logoRef);
                  Object nameConstraints = innerComposer.f();
                  if (logoChanged || nameConstraints == l_2.a.a()) {
                     nameConstraints = new IntroTextConstraints(logoRef);
                     innerComposer.J(nameConstraints);
                  }

                  innerComposer.N();
                  u_2.a(namePainter, null, scope.d(nameModifier, nameRef, (dm.l_2) nameConstraints), null, null, 0.0F, null, innerComposer, 56, 120);
                  // The intro string gets c3.i_2.g(alignCompanion.a()) and, through k_2.k, a value
                  // of 43; the login label below uses the same c3.i_2.g value.
                  String introText = o2.h_2.a(com.pb.editorial.R.string.bee_club_register_intro, innerComposer, 0);
                  long textColor = colorCompanion.i();
                  c3.i_2.a_2 alignCompanion = c3.i_2.b;
                  int centerAlign = alignCompanion.a();
                  e_2 introModifier = androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null);
                  innerComposer.e(1157296644);
                  boolean nameChanged = innerComposer.Q(nameRef);
                  Object introConstraints = innerComposer.f();
                  if (nameChanged || introConstraints == l_2.a.a()) {
                     // ParagraphConstraints is built from nameRef, so the intro text is placed
                     // from the name image, and the button after it from introRef.
                     introConstraints = new ParagraphConstraints(nameRef);
                     innerComposer.J(introConstraints);
                  }

                  innerComposer.N();
                  r1_2.b(introText, k_2.k(scope.d(introModifier, introRef, (dm.l_2) introConstraints), h_2.i(43), 0.0F, 2, null), textColor, 0L, null, null, null, 0L, null, c3.i_2.g(centerAlign), 0L, 0, false, 0, 0, null, null, innerComposer, 384, 0, 130552);
                  // Both sizes come from dimension resources that the register button in
                  // MimeLixDetails also uses.
                  e_2 buttonSize = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.m(companion, o2.f_2.a(com.pb.editorial.R.dimen.commonButtonWidth, innerComposer, 0)), o2.f_2.a(com.pb.editorial.R.dimen.commonButtonHeight, innerComposer, 0));
                  innerComposer.e(1157296644);
                  boolean introChanged = innerComposer.Q(introRef);
                  Object buttonConstraints = innerComposer.f();
                  if (introChanged || buttonConstraints == l_2.a.a()) {
                     buttonConstraints = new ButtonConstraints(introRef);
                     innerComposer.J(buttonConstraints);
                  }

                  innerComposer.N();
                  // The modifiers wrap in order: scope.d with buttonRef, e_2.e with a new
                  // LoginClickAction, then c_2.c with the bee_club_login color resource and
                  // z0.h_2.d(30); the register box in MimeLixDetails passes 60 to z0.h_2.d.
                  e_2 buttonModifier = androidx.compose.foundation.c_2.c(androidx.compose.foundation.e_2.e(scope.d(buttonSize, buttonRef, (dm.l_2) buttonConstraints), false, null, null, new LoginClickAction(viewModel), 7, null), o2.b_2.a(com.pb.editorial.R.color.bee_club_login, innerComposer, 0), z0.h_2.d(h_2.i(30)));
                  innerComposer.e(733328855);
                  r1.b_2.a_2 alignment = r1.b_2.a;
                  // The login box is its own node inside the constrained layout, built with the
                  // same call sequence as the other hand-built nodes and alignment.k() for its
                  // policy.
                  b0_2 boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, innerComposer, 0);
                  innerComposer.e(-1323940314);
                  v_2 localMap = innerComposer.G();
                  l2.h_2.a_2 uiNode = l2.h_2.p;
                  dm.a_2<l2.h_2> factory = uiNode.a();
                  dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> boxContent = j2.s_2.c(buttonModifier);
                  if (!(innerComposer.y() instanceof f1.f_2)) {
                     f1.j_2.c();
                  }

                  innerComposer.u();
                  if (innerComposer.o()) {
                     innerComposer.n(factory);
                  } else {
                     innerComposer.I();
                  }

                  l_2 updater = q3_2.a(innerComposer);
                  q3_2.c(updater, boxPolicy, uiNode.d());
                  q3_2.c(updater, localMap, uiNode.f());
                  boxContent.L(n2_2.a(n2_2.b(innerComposer)), innerComposer, 0);
                  innerComposer.e(2058660585);
                  // The label uses the same alignment.d() placement as the header image in
                  // MimeLixLoginTitle.
                  e_2 labelModifier = g_2.a.c(companion, alignment.d());
                  r1_2.b(o2.h_2.a(com.pb.editorial.R.string.bee_club_member_login, innerComposer, 0), labelModifier, colorCompanion.i(), 0L, null, null, null, 0L, null, c3.i_2.g(alignCompanion.a()), 0L, 0, false, 0, 0, null, null, innerComposer, 384, 0, 130552);
                  innerComposer.N();
                  innerComposer.O();
                  innerComposer.N();
                  innerComposer.N();
               }

               // Re-measure when the layout references changed during composition
               if (constraintSet.b() != startCount) {
                  updateContent.w();
               }
            }
         }

         public LayoutContent() {
            super(2);
         }

         @Override
         public Object invoke(Object arg1, Object arg2) {
            content((l_2) arg1, ((Number) arg2).intValue());
            return Unit.INSTANCE;
         }
      }
      // j2.s_2.a receives the modifier with LayoutSemantics added by o_2.c, LayoutContent passed
      // through m1.c_2.b under -819894182, and the measure policy from j_2.f; the N() after it
      // balances e(-270267587) from the start.
      j2.s_2.a(o_2.c(modifier, false, new LayoutSemantics(), 1, null), (p_2) m1.c_2.b($composer, -819894182, true, new LayoutContent()), measurePolicy, $composer, 48, 0);
      $composer.N();
      if (n_2.K()) {
         n_2.U();
      }

      // As in MimeLixLoginScreen, a Recompose is registered only when A() is non-null, and the
      // restart passes changed | 1; the 8 that MimeLixLoginScreen passes becomes 9.
      l2_2 scopeUpdate = $composer.A();
      if (scopeUpdate != null) {
         final class Recompose extends t_2 implements p_2 {
            Recompose() {
               super(2);
            }

            public final void recompose(l_2 innerComposer, int innerChanged) {
               MimeLixLoginScreenKt.AboutScreen(viewModel, innerComposer, changed | 1);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
               recompose((l_2) arg1, ((Number) arg2).intValue());
               return Unit.INSTANCE;
            }
         }
         scopeUpdate.a(new Recompose());
      }
   }

   /**
    * Builds the details column: a title, two outer rows of two benefit rows each, and the register
    * box, all inside one column node opened on this function's composer.
    */
   public static final void MimeLixDetails(LoginViewModel viewModel, l_2 composer, int changed) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      l_2 $composer = composer.s(-32635983);
      if (n_2.K()) {
         n_2.V(-32635983, changed, -1, "com.pb.editorial.compose.mimelix.login.MimeLixDetails (MimeLixLoginScreen.kt:215)");
      }

      e_2.a_2 companion = e_2.a_5;
      // The column is made full width by n_2.h, given 204 by n_2.i and colorCompanion.i() by
      // c_2.d; v0.i_2.a gets arrangement.b(), alignment.e() and 54.
      e_2 sizedModifier = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null), h_2.i(204));
      i0_2.a_2 colorCompanion = i0_2.b;
      e_2 modifier = androidx.compose.foundation.c_2.d(sizedModifier, colorCompanion.i(), null, 2, null);
      v0.b_2 arrangement = v0.b_2.a;
      v0.b_2.e_2 centerArrangement = arrangement.b();
      r1.b_2.a_2 alignment = r1.b_2.a;
      r1.b_2.b_3 centerHorizontally = alignment.e();
      $composer.e(-483455358);
      b0_2 columnMeasurePolicy = v0.i_2.a(centerArrangement, centerHorizontally, $composer, 54);
      $composer.e(-1323940314);
      v_2 columnMap = $composer.G();
      l2.h_2.a_2 uiNode = l2.h_2.p;
      dm.a_2<l2.h_2> columnFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> columnContent = j2.s_2.c(modifier);
      if (!($composer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      $composer.u();
      if ($composer.o()) {
         $composer.n(columnFactory);
      } else {
         $composer.I();
      }

      l_2 columnUpdater = q3_2.a($composer);
      q3_2.c(columnUpdater, columnMeasurePolicy, uiNode.d());
      q3_2.c(columnUpdater, columnMap, uiNode.f());
      columnContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
      $composer.e(2058660585);
      v0.k_2 columnScope = v0.k_2.a;
      // The title takes the fixed k0_2.d value, r_2.f(12) and c3.i_2.b.a(); rowSpacing, 10, goes
      // to k_2.m as its fourth value here and again for every benefit row.
      long titleColor = k0_2.d(4287137928L);
      long titleSize = r_2.f(12);
      int titleAlign = c3.i_2.b.a();
      float rowSpacing = 10;
      e_2 titleModifier = k_2.m(companion, 0.0F, 0.0F, 0.0F, h_2.i(rowSpacing), 7, null);
      c3.i_2 titleAlignment = c3.i_2.g(titleAlign);
      l_2 titleComposer;
      // titleComposer and rowComposer are the same object as $composer, so every call below,
      // including the final A(), reaches the composer obtained from s().
      l_2 rowComposer = titleComposer = $composer;
      r1_2.b("Meadow Guild \u57fa\u672c\u6703\u54e1\u53ef\u4eab\u798f\u5229\u53ca\u512a\u60e0\uff1a", titleModifier, titleColor, titleSize, null, null, null, 0L, null, titleAlignment, 0L, 0, false, 0, 0, null, null, titleComposer, 3510, 0, 130544);
      // Each outer row uses arrangement.f() and alignment.f() with 54 and holds two inner rows
      // built with arrangement.g() and 48; the first outer row carries benefits one and two, the
      // second three and four.
      e_2 firstRowModifier = androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null);
      r1.b_2.c_2 firstRowAlignment = alignment.f();
      v0.b_2.e_2 firstRowArrangement = arrangement.f();
      rowComposer.e(693286680);
      b0_2 firstRowPolicy = c0_2.a(firstRowArrangement, firstRowAlignment, rowComposer, 54);
      rowComposer.e(-1323940314);
      v_2 firstRowMap = rowComposer.G();
      dm.a_2<l2.h_2> firstRowFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> firstRowContent = j2.s_2.c(firstRowModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(firstRowFactory);
      } else {
         rowComposer.I();
      }

      l_2 firstRowUpdater = q3_2.a(rowComposer);
      q3_2.c(firstRowUpdater, firstRowPolicy, uiNode.d());
      q3_2.c(firstRowUpdater, firstRowMap, uiNode.f());
      firstRowContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      f0_2 rowScope = f0_2.a;
      r1.b_2.c_2 benefitOneAlignment = alignment.f();
      e_2 benefitOneModifier = k_2.m(companion, 0.0F, 0.0F, 0.0F, h_2.i(rowSpacing), 7, null);
      rowComposer.e(693286680);
      b0_2 benefitOnePolicy = c0_2.a(arrangement.g(), benefitOneAlignment, rowComposer, 48);
      rowComposer.e(-1323940314);
      v_2 benefitOneMap = rowComposer.G();
      dm.a_2<l2.h_2> benefitOneFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> benefitOneContent = j2.s_2.c(benefitOneModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(benefitOneFactory);
      } else {
         rowComposer.I();
      }

      l_2 benefitOneUpdater = q3_2.a(rowComposer);
      q3_2.c(benefitOneUpdater, benefitOnePolicy, uiNode.d());
      q3_2.c(benefitOneUpdater, benefitOneMap, uiNode.f());
      benefitOneContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      // Each benefit row is an ic_app_mimelix_tick image given 12 through n_2.j, then a text given
      // 8 as k_2.m's first value and fontWeightCompanion.a(); only the label, Member Icon 1 to 4,
      // and the text change between the four rows.
      u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.ic_app_mimelix_tick, rowComposer, 0), "Member Icon 1", androidx.compose.foundation.layout.n_2.j(companion, h_2.i(12)), null, null, 0.0F, null, rowComposer, 440, 120);
      long benefitOneColor = colorCompanion.a();
      z_2.a_2 fontWeightCompanion = z_2.y;
      z_2 benefitOneWeight = fontWeightCompanion.a();
      r1_2.b("\u5c0a\u4eab\u79ae\u9047", k_2.m(companion, h_2.i(8), 0.0F, 0.0F, 0.0F, 14, null), benefitOneColor, 0L, null, benefitOneWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer, 197046, 0, 131032);
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      r1.b_2.c_2 benefitTwoAlignment = alignment.f();
      e_2 benefitTwoModifier = k_2.m(companion, 0.0F, 0.0F, 0.0F, h_2.i(rowSpacing), 7, null);
      rowComposer.e(693286680);
      b0_2 benefitTwoPolicy = c0_2.a(arrangement.g(), benefitTwoAlignment, rowComposer, 48);
      rowComposer.e(-1323940314);
      v_2 benefitTwoMap = rowComposer.G();
      dm.a_2<l2.h_2> benefitTwoFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> benefitTwoContent = j2.s_2.c(benefitTwoModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(benefitTwoFactory);
      } else {
         rowComposer.I();
      }

      l_2 benefitTwoUpdater = q3_2.a(rowComposer);
      q3_2.c(benefitTwoUpdater, benefitTwoPolicy, uiNode.d());
      q3_2.c(benefitTwoUpdater, benefitTwoMap, uiNode.f());
      benefitTwoContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.ic_app_mimelix_tick, rowComposer, 0), "Member Icon 2", androidx.compose.foundation.layout.n_2.j(companion, h_2.i(12)), null, null, 0.0F, null, rowComposer, 440, 120);
      long benefitTwoColor = colorCompanion.a();
      z_2 benefitTwoWeight = fontWeightCompanion.a();
      r1_2.b("Meadow Crate", k_2.m(companion, h_2.i(8), 0.0F, 0.0F, 0.0F, 14, null), benefitTwoColor, 0L, null, benefitTwoWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer, 197046, 0, 131032);
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      // After benefit two, a second N(), O(), N(), N() run balances the first outer row, so
      // benefits three and four go into a new outer row; the same double run follows benefit four.
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      e_2 secondRowModifier = androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null);
      r1.b_2.c_2 secondRowAlignment = alignment.f();
      v0.b_2.e_2 secondRowArrangement = arrangement.f();
      rowComposer.e(693286680);
      b0_2 secondRowPolicy = c0_2.a(secondRowArrangement, secondRowAlignment, rowComposer, 54);
      rowComposer.e(-1323940314);
      v_2 secondRowMap = rowComposer.G();
      dm.a_2<l2.h_2> secondRowFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> secondRowContent = j2.s_2.c(secondRowModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(secondRowFactory);
      } else {
         rowComposer.I();
      }

      l_2 secondRowUpdater = q3_2.a(rowComposer);
      q3_2.c(secondRowUpdater, secondRowPolicy, uiNode.d());
      q3_2.c(secondRowUpdater, secondRowMap, uiNode.f());
      secondRowContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      r1.b_2.c_2 benefitThreeAlignment = alignment.f();
      e_2 benefitThreeModifier = k_2.m(companion, 0.0F, 0.0F, 0.0F, h_2.i(rowSpacing), 7, null);
      rowComposer.e(693286680);
      b0_2 benefitThreePolicy = c0_2.a(arrangement.g(), benefitThreeAlignment, rowComposer, 48);
      rowComposer.e(-1323940314);
      v_2 benefitThreeMap = rowComposer.G();
      dm.a_2<l2.h_2> benefitThreeFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> benefitThreeContent = j2.s_2.c(benefitThreeModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(benefitThreeFactory);
      } else {
         rowComposer.I();
      }

      l_2 benefitThreeUpdater = q3_2.a(rowComposer);
      q3_2.c(benefitThreeUpdater, benefitThreePolicy, uiNode.d());
      q3_2.c(benefitThreeUpdater, benefitThreeMap, uiNode.f());
      benefitThreeContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.ic_app_mimelix_tick, rowComposer, 0), "Member Icon 3", androidx.compose.foundation.layout.n_2.j(companion, h_2.i(12)), null, null, 0.0F, null, rowComposer, 440, 120);
      long benefitThreeColor = colorCompanion.a();
      z_2 benefitThreeWeight = fontWeightCompanion.a();
      r1_2.b("\u7368\u5bb6\u8cc7\u8a0a\u5167\u5bb9", k_2.m(companion, h_2.i(8), 0.0F, 0.0F, 0.0F, 14, null), benefitThreeColor, 0L, null, benefitThreeWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer, 197046, 0, 131032);
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      r1.b_2.c_2 benefitFourAlignment = alignment.f();
      e_2 benefitFourModifier = k_2.m(companion, 0.0F, 0.0F, 0.0F, h_2.i(rowSpacing), 7, null);
      rowComposer.e(693286680);
      b0_2 benefitFourPolicy = c0_2.a(arrangement.g(), benefitFourAlignment, rowComposer, 48);
      rowComposer.e(-1323940314);
      v_2 benefitFourMap = rowComposer.G();
      dm.a_2<l2.h_2> benefitFourFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> benefitFourContent = j2.s_2.c(benefitFourModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(benefitFourFactory);
      } else {
         rowComposer.I();
      }

      l_2 benefitFourUpdater = q3_2.a(rowComposer);
      q3_2.c(benefitFourUpdater, benefitFourPolicy, uiNode.d());
      q3_2.c(benefitFourUpdater, benefitFourMap, uiNode.f());
      benefitFourContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.ic_app_mimelix_tick, rowComposer, 0), "Member Icon 4", androidx.compose.foundation.layout.n_2.j(companion, h_2.i(12)), null, null, 0.0F, null, rowComposer, 440, 120);
      long benefitFourColor = colorCompanion.a();
      z_2 benefitFourWeight = fontWeightCompanion.a();
      r1_2.b("\u5c0a\u4eab\u6298\u6263\u512a\u60e0", k_2.m(companion, h_2.i(8), 0.0F, 0.0F, 0.0F, 14, null), benefitFourColor, 0L, null, benefitFourWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer, 197046, 0, 131032);
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      e_2 buttonSize = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.m(companion, o2.f_2.a(com.pb.editorial.R.dimen.commonButtonWidth, rowComposer, 0)), o2.f_2.a(com.pb.editorial.R.dimen.commonButtonHeight, rowComposer, 0));
      float borderWidth = h_2.i(1);
      z0.g_2 buttonShape = z0.h_2.d(h_2.i(60));
      final class RegisterClick extends t_2 implements dm.a_2 {
         RegisterClick() {
            super(0);
         }

         public final void onClick() {
            // getRegisterAction() is read on every click, so the action current at that moment is
            // the one invoked.
            viewModel.getRegisterAction().invoke();
         }

         @Override
         public Object w() {
            onClick();
            return Unit.INSTANCE;
         }
      }
      // The register modifier wraps outward from buttonSize: s0.g_2.f with borderWidth, the
      // bee_club_login color and buttonShape, k_2.k with 8 as its second value, e_2.e with a new
      // RegisterClick, then k_2.k with 16 as its first value.
      e_2 buttonModifier = k_2.k(androidx.compose.foundation.e_2.e(k_2.k(s0.g_2.f(buttonSize, borderWidth, o2.b_2.a(com.pb.editorial.R.color.bee_club_login, rowComposer, 0), buttonShape), 0.0F, h_2.i(8), 1, null), false, null, null, new RegisterClick(), 7, null), h_2.i(16), 0.0F, 2, null);
      rowComposer.e(733328855);
      b0_2 buttonPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, rowComposer, 0);
      rowComposer.e(-1323940314);
      v_2 buttonMap = rowComposer.G();
      dm.a_2<l2.h_2> buttonFactory = uiNode.a();
      dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> buttonContent = j2.s_2.c(buttonModifier);
      if (!(rowComposer.y() instanceof f1.f_2)) {
         f1.j_2.c();
      }

      rowComposer.u();
      if (rowComposer.o()) {
         rowComposer.n(buttonFactory);
      } else {
         rowComposer.I();
      }

      l_2 buttonUpdater = q3_2.a(rowComposer);
      q3_2.c(buttonUpdater, buttonPolicy, uiNode.d());
      q3_2.c(buttonUpdater, buttonMap, uiNode.f());
      buttonContent.L(n2_2.a(n2_2.b(rowComposer)), rowComposer, 0);
      rowComposer.e(2058660585);
      v0.e_2 boxScope = g_2.a;
      String registerLabel = o2.h_2.a(com.pb.editorial.R.string.bee_club_member_register, rowComposer, 0);
      // The label reuses the bee_club_login color given to s0.g_2.f, while the login label in
      // AboutScreen uses colorCompanion.i().
      long labelColor = o2.b_2.a(com.pb.editorial.R.color.bee_club_login, rowComposer, 0);
      r1_2.b(registerLabel, boxScope.c(companion, alignment.d()), labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer, 0, 0, 131064);
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      rowComposer.N();
      rowComposer.O();
      rowComposer.N();
      rowComposer.N();
      if (n_2.K()) {
         n_2.U();
      }

      // A() is read from rowComposer, which is $composer; the restart passes changed | 1.
      l2_2 scopeUpdate = rowComposer.A();
      if (scopeUpdate != null) {
         final class Recompose extends t_2 implements p_2 {
            Recompose() {
               super(2);
            }

            public final void recompose(l_2 innerComposer, int innerChanged) {
               MimeLixLoginScreenKt.MimeLixDetails(viewModel, innerComposer, changed | 1);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
               recompose((l_2) arg1, ((Number) arg2).intValue());
               return Unit.INSTANCE;
            }
         }
         scopeUpdate.a(new Recompose());
      }
   }

   /**
    * Header box around the talnoro_circle_header image, with 12 of padding above and below it.
    */
   public static final void MimeLixLoginTitle(l_2 composer, int changed) {
      l_2 $composer = composer.s(-1865508059);
      // C() stands in for the whole box only when changed is 0 and v() is true. The only call
      // here, from MimeLixLoginScreen, passes 0, while the restart passes changed | 1, which is
      // never 0, so a restarted call always builds the box.
      if (changed == 0 && $composer.v()) {
         $composer.C();
      } else {
         if (n_2.K()) {
            n_2.V(-1865508059, changed, -1, "com.pb.editorial.compose.mimelix.login.MimeLixLoginTitle (MimeLixLoginScreen.kt:74)");
         }

         e_2.a_2 companion = e_2.a_5;
         e_2 fullWidth = androidx.compose.foundation.layout.n_2.h(companion, 0.0F, 1, null);
         r1.b_2.a_2 alignment = r1.b_2.a;
         e_2 wrapped = androidx.compose.foundation.layout.n_2.q(fullWidth, alignment.f(), false, 2, null);
         float verticalPadding = 12;
         // verticalPadding, 12, goes to k_2.m as its second and fourth values with the other two
         // at 0; the result then passes through c_2.d with i0_2.b.i().
         e_2 titleModifier = androidx.compose.foundation.c_2.d(k_2.m(wrapped, 0.0F, h_2.i(verticalPadding), 0.0F, h_2.i(verticalPadding), 5, null), i0_2.b.i(), null, 2, null);
         $composer.e(733328855);
         b0_2 boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, $composer, 0);
         $composer.e(-1323940314);
         v_2 localMap = $composer.G();
         l2.h_2.a_2 uiNode = l2.h_2.p;
         dm.a_2<l2.h_2> factory = uiNode.a();
         dm.q_2<n2_2<l2.h_2>, l_2, Integer, Unit> boxContent = j2.s_2.c(titleModifier);
         if (!($composer.y() instanceof f1.f_2)) {
            f1.j_2.c();
         }

         $composer.u();
         if ($composer.o()) {
            $composer.n(factory);
         } else {
            $composer.I();
         }

         l_2 updater = q3_2.a($composer);
         q3_2.c(updater, boxPolicy, uiNode.d());
         q3_2.c(updater, localMap, uiNode.f());
         boxContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
         $composer.e(2058660585);
         v0.e_2 boxScope = g_2.a;
         // The box's only child is the talnoro_circle_header image, given n_2.s and placed with
         // the box scope's c() and alignment.d().
         u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.talnoro_circle_header, $composer, 0), null, boxScope.c(androidx.compose.foundation.layout.n_2.s(companion, null, false, 3, null), alignment.d()), null, null, 0.0F, null, $composer, 56, 120);
         $composer.N();
         $composer.O();
         $composer.N();
         $composer.N();
         if (n_2.K()) {
            n_2.U();
         }
      }

      // A() is read outside the skip branch, so the Recompose is registered whether or not the box
      // was built on this pass.
      l2_2 scopeUpdate = $composer.A();
      if (scopeUpdate != null) {
         final class Recompose extends t_2 implements p_2 {
            Recompose() {
               super(2);
            }

            public final void recompose(l_2 innerComposer, int innerChanged) {
               MimeLixLoginScreenKt.MimeLixLoginTitle(innerComposer, changed | 1);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
               recompose((l_2) arg1, ((Number) arg2).intValue());
               return Unit.INSTANCE;
            }
         }
         scopeUpdate.a(new Recompose());
      }
   }
}
