/*
 * Draws an article overlay inside a full-width box, and puts a column in that box. The column's
 * first child is a box that holds the caller's content and, when the bottom flag is set, a layer
 * filled with a brush of two colors. The same flag also adds a padded panel below it with two text
 * lines and two clickable rounded boxes, which forward to onRegisterClicked and onKnowMoreClicked.
 * The function first records per-parameter change bits, skips all drawing when every bit says
 * "unchanged" and the composer allows it, and at the end registers a restart that calls it again
 * with the same arguments.
 */
package app.article.topbar;

import s0.FocusableKt;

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

import j2.b0_2;

import kotlin.Unit;

import v0.h0_2;

import w1.i0_2;
import w1.k0_2;
import w1.x_2;

import w2.a0_2;
import w2.z_2;

/**
 * Holds only the static composable, with no instance state, so all data flows through the
 * parameters and the composer.
 */
public final class MimeLixOverlayKt {
    /**
     * changed carries the caller's per-parameter change bits, and defaults has one bit for each
     * parameter left at its default (1 modifier, 2 shouldAnimateBottom, 4 onRegisterClicked, 8
     * onKnowMoreClicked, 16 content). The three lambdas are checked for null; modifier is not.
     */
    public static final void MimeLixOverlay(final androidx.compose.ui.e_2 modifier, final boolean shouldAnimateBottom, final dm.a_2<Unit> onRegisterClicked, final dm.a_2<Unit> onKnowMoreClicked, final p_2<? super f1.l_2, ? super Integer, Unit> content, f1.l_2 composer, final int changed, final int defaults) {
        androidx.compose.ui.e_2 currentModifier;
        boolean currentAnimateBottom;
        Intrinsics.checkNotNullParameter(onRegisterClicked, "onRegisterClicked");
        Intrinsics.checkNotNullParameter(onKnowMoreClicked, "onKnowMoreClicked");
        Intrinsics.checkNotNullParameter(content, "content");
        f1.l_2 startedComposer = composer.s(-1698169422);
        // dirty starts as the caller's bits and gains a three-bit slot per parameter, each shifted
        // 3 bits higher: modifier uses mask 14, the flag 112, the register lambda 896, the
        // know-more lambda 7168 and content 57344.
        int dirty = changed;
        // A defaulted modifier fills its slot with 6. If the caller left the slot empty, the
        // composer compares the value and a true result adds 4, a false one 2. A slot the caller
        // already filled is kept as is.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = 6 | changed;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            dirty = changed | (startedComposer.Q(currentModifier) ? 4 : 2);
        } else {
            currentModifier = modifier;
        }
        // The other four slots follow the same pattern, one slot higher each. For example, the
        // flag gets 48 when defaulted, otherwise 32 or 16.
        int animateBottomDefault = defaults & 2;
        if (animateBottomDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startedComposer.c(shouldAnimateBottom) ? 32 : 16;
        }
        int registerDefault = defaults & 4;
        if (registerDefault != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= startedComposer.m(onRegisterClicked) ? 256 : 128;
        }
        int knowMoreDefault = defaults & 8;
        if (knowMoreDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= startedComposer.m(onKnowMoreClicked) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 57344) == 0) {
            dirty |= startedComposer.m(content) ? 16384 : 8192;
        }
        // Every slot reporting "unchanged" sums to 2+16+128+1024+8192 = 9362. The body is skipped
        // only when that pattern holds under the 46811 mask and the v() check also passes. A
        // defaulted slot holds 6 and a changed one 4, so either one forces the body to run.
        if ((46811 & dirty) != 9362 || !startedComposer.v()) {
            // Defaults are resolved only in the running branch: the modifier falls back to e_2.a_5
            // and the flag to false. A caller that omits shouldAnimateBottom therefore never gets
            // the fade layer or the panel.
            androidx.compose.ui.e_2 resolvedModifier = modifierDefault != 0 ? androidx.compose.ui.e_2.a_5 : currentModifier;
            boolean animateBottom = animateBottomDefault != 0 ? false : shouldAnimateBottom;
            if (f1.n_2.K()) {
                f1.n_2.V(-1698169422, dirty, -1, "com.pb.editorial.compose.articles.articleFragment.MimeLixOverlay (MimeLixOverlay.kt:44)");
            }
            // The fixed size and focus modifiers come first and the caller's modifier is chained
            // after them, so the caller can add to them but not replace them.
            androidx.compose.ui.e_2 outerModifier = androidx.compose.ui.focus.c_2.a(FocusableKt.c(androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.f(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), null, false, 3, null), false, null, 3, null)).b(resolvedModifier);
            r1.b_2.a_2 companion = r1.b_2.a;
            r1.b_2 outerAlignment = companion.b();
            // Each layout level below repeats one sequence: open groups, build a measure policy,
            // read the local map, pick a node factory, then create or reuse the node and set the
            // policy and locals on it before its modifier content runs. The matching closing calls
            // appear further down in reverse order.
            startedComposer.e(733328855);
            b0_2 outerPolicy = androidx.compose.foundation.layout.f_2.h(outerAlignment, false, startedComposer, 6);
            startedComposer.e(-1323940314);
            v_2 outerLocals = startedComposer.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            dm.a_2<l2.h_2> outerFactory = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> outerContent = j2.s_2.c(outerModifier);
            if (!(startedComposer.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            startedComposer.u();
            // On the o() branch the factory is handed to the composer to make the node; otherwise
            // I() is called and the existing node is kept.
            if (startedComposer.o()) {
                startedComposer.n(outerFactory);
            } else {
                startedComposer.I();
            }
            f1.l_2 outerUpdater = q3_2.a(startedComposer);
            q3_2.c(outerUpdater, outerPolicy, nodeCompanion.d());
            q3_2.c(outerUpdater, outerLocals, nodeCompanion.f());
            outerContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
            startedComposer.e(2058660585);
            // boxScope is captured once here and reused for alignment in nested levels, including
            // the two button labels deep inside the panel.
            v0.e_2 boxScope = androidx.compose.foundation.layout.g_2.a;
            androidx.compose.ui.e_2 wrappedWidth = androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), null, false, 3, null);
            i0_2.a_2 colorCompanion = i0_2.b;
            // The column spans the width, gets a background from colorCompanion.g() and is aligned
            // in the outer box with companion.b(), the same alignment the outer box itself uses.
            androidx.compose.ui.e_2 columnModifier = boxScope.c(androidx.compose.foundation.c_2.d(wrappedWidth, colorCompanion.g(), null, 2, null), companion.b());
            v0.b_2 arrangement = v0.b_2.a;
            v0.b_2.e_2 columnArrangement = arrangement.b();
            startedComposer.e(-483455358);
            b0_2 columnPolicy = v0.i_2.a(columnArrangement, companion.h(), startedComposer, 6);
            startedComposer.e(-1323940314);
            v_2 columnLocals = startedComposer.G();
            dm.a_2<l2.h_2> columnFactory = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> columnContent = j2.s_2.c(columnModifier);
            if (!(startedComposer.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            startedComposer.u();
            if (startedComposer.o()) {
                startedComposer.n(columnFactory);
            } else {
                startedComposer.I();
            }
            f1.l_2 columnUpdater = q3_2.a(startedComposer);
            q3_2.c(columnUpdater, columnPolicy, nodeCompanion.d());
            q3_2.c(columnUpdater, columnLocals, nodeCompanion.f());
            columnContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
            startedComposer.e(2058660585);
            v0.j_2 rowScope = v0.k_2.a;
            // This inner box holds the content and, optionally, the fade layer, with both aligned
            // by companion.k().
            androidx.compose.ui.e_2 contentBoxModifier = androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), null, false, 3, null);
            startedComposer.e(733328855);
            b0_2 contentBoxPolicy = androidx.compose.foundation.layout.f_2.h(companion.k(), false, startedComposer, 0);
            startedComposer.e(-1323940314);
            v_2 contentBoxLocals = startedComposer.G();
            dm.a_2<l2.h_2> contentBoxFactory = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> contentBoxContent = j2.s_2.c(contentBoxModifier);
            if (!(startedComposer.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            startedComposer.u();
            if (startedComposer.o()) {
                startedComposer.n(contentBoxFactory);
            } else {
                startedComposer.I();
            }
            f1.l_2 contentBoxUpdater = q3_2.a(startedComposer);
            q3_2.c(contentBoxUpdater, contentBoxPolicy, nodeCompanion.d());
            q3_2.c(contentBoxUpdater, contentBoxLocals, nodeCompanion.f());
            contentBoxContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
            startedComposer.e(2058660585);
            // The group opened here wraps only the optional fade branch and is closed right after
            // it, so the group structure stays the same whether or not the branch runs.
            startedComposer.e(1082560976);
            // The fade layer is composed before content inside the same box. Its modifier takes
            // boxScope.a over r1.l_2.a with 1.0f, and its brush is built from colorCompanion.g()
            // and colorCompanion.i().
            if (animateBottom) {
                // Gradient fade drawn over the content
                androidx.compose.ui.e_2 fadeModifier = boxScope.a(r1.l_2.a(androidx.compose.ui.e_2.a_5, 1.0f));
                x_2.a_2 brushCompanion = x_2.b;
                androidx.compose.foundation.layout.f_2.a(androidx.compose.foundation.c_2.b(fadeModifier, x_2.a_2.c(brushCompanion, java.util.Arrays.asList(new i0_2[]{i0_2.j(colorCompanion.g()), i0_2.j(colorCompanion.i())}), 0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null), startedComposer, 0);
            }
            startedComposer.N();
            // content receives its own slot moved down to the first position. A changed content
            // recorded as 16384 becomes (16384 >> 12) & 14 = 4, and an unchanged 8192 becomes 2.
            content.t0(startedComposer, (dirty >> 12) & 14);
            // These four calls close the inner box, so the panel below is its sibling inside the
            // column.
            startedComposer.N();
            startedComposer.O();
            startedComposer.N();
            startedComposer.N();
            if (animateBottom) {
                // Membership prompt with the register and know-more buttons
                androidx.compose.ui.e_2 overlayBackground = androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.k_2.k(androidx.compose.ui.e_2.a_5, f3.h_2.i(16), 0.0f, 2, null), o2.b_2.a(com.pb.editorial.R.color.article_mimeLixOverlay, startedComposer, 0), null, 2, null);
                androidx.compose.ui.e_2 overlayModifier = androidx.compose.foundation.layout.n_2.f(overlayBackground, 0.0f, 1, null);
                startedComposer.e(733328855);
                b0_2 overlayPolicy = androidx.compose.foundation.layout.f_2.h(companion.k(), false, startedComposer, 0);
                startedComposer.e(-1323940314);
                v_2 overlayLocals = startedComposer.G();
                dm.a_2<l2.h_2> overlayFactory = nodeCompanion.a();
                q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> overlayContent = j2.s_2.c(overlayModifier);
                if (!(startedComposer.y() instanceof f1.f_2)) {
                    f1.j_2.c();
                }
                startedComposer.u();
                if (startedComposer.o()) {
                    startedComposer.n(overlayFactory);
                } else {
                    startedComposer.I();
                }
                f1.l_2 overlayUpdater = q3_2.a(startedComposer);
                q3_2.c(overlayUpdater, overlayPolicy, nodeCompanion.d());
                q3_2.c(overlayUpdater, overlayLocals, nodeCompanion.f());
                overlayContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
                startedComposer.e(2058660585);
                androidx.compose.ui.e_2 overlayColumnModifier = androidx.compose.foundation.layout.k_2.k(androidx.compose.ui.e_2.a_5, f3.h_2.i(14), 0.0f, 2, null);
                startedComposer.e(-483455358);
                b0_2 overlayColumnPolicy = v0.i_2.a(arrangement.h(), companion.h(), startedComposer, 0);
                startedComposer.e(-1323940314);
                v_2 overlayColumnLocals = startedComposer.G();
                dm.a_2<l2.h_2> overlayColumnFactory = nodeCompanion.a();
                q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> overlayColumnContent = j2.s_2.c(overlayColumnModifier);
                if (!(startedComposer.y() instanceof f1.f_2)) {
                    f1.j_2.c();
                }
                startedComposer.u();
                if (startedComposer.o()) {
                    startedComposer.n(overlayColumnFactory);
                } else {
                    startedComposer.I();
                }
                f1.l_2 overlayColumnUpdater = q3_2.a(startedComposer);
                q3_2.c(overlayColumnUpdater, overlayColumnPolicy, nodeCompanion.d());
                q3_2.c(overlayColumnUpdater, overlayColumnLocals, nodeCompanion.f());
                overlayColumnContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
                startedComposer.e(2058660585);
                // Spacers of 20, 6, 20, 15 and 20 dp separate, in order: the top edge from the
                // first text line, the two text lines, the second line from the register box, the
                // two boxes, and the know-more box from the bottom edge.
                h0_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.ui.e_2.a_5, f3.h_2.i(20)), startedComposer, 6);
                // Both text lines fill the width and use font family w2.l_2.y.b() with alignment
                // c3.i_2.b.a(). The first is 18 sp with a 25 sp second size. The second is 14 sp
                // with 17 sp and the fixed color k0_2.d(4287137928L), which the know-more border
                // and label also use.
                r1_2.b(o2.h_2.a(com.pb.editorial.R.string.become_bee_club_member, startedComposer, 0), androidx.compose.foundation.layout.n_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), colorCompanion.a(), r_2.f(18), null, z_2.y.a(), w2.l_2.y.b(), 0L, null, c3.i_2.g(c3.i_2.b.a()), r_2.f(25), 0, false, 0, 0, null, null, startedComposer, 200112, 6, 129424);
                h0_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.ui.e_2.a_5, f3.h_2.i(6)), startedComposer, 6);
                r1_2.b(o2.h_2.a(com.pb.editorial.R.string.sign_up_member, startedComposer, 0), androidx.compose.foundation.layout.n_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), k0_2.d(4287137928L), r_2.f(14), null, null, w2.l_2.y.b(), 0L, null, c3.i_2.g(c3.i_2.b.a()), r_2.f(17), 0, false, 0, 0, null, null, startedComposer, 3504, 6, 129456);
                h0_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.ui.e_2.a_5, f3.h_2.i(20)), startedComposer, 6);
                // The wrapper is rebuilt only when the comparison on onRegisterClicked reports a
                // change or the stored value equals f1.l_2.a.a(). Otherwise the stored wrapper is
                // reused, so the clickable sees the same object while the callback stays the same.
                startedComposer.e(1157296644);
                boolean registerChanged = startedComposer.Q(onRegisterClicked);
                Object registerCallback = startedComposer.f();
                if (registerChanged || registerCallback == f1.l_2.a.a()) {
                    // Invoking the wrapper calls w() on the captured onRegisterClicked and returns
                    // Unit, so the stored wrapper reaches the lambda it was built with.
                    final class RegisterClick extends t_2 implements dm.a_2 {
                        RegisterClick() {
                            super(0);
                        }

                        public final void click() {
                            onRegisterClicked.w();
                        }

                        @Override
                        public Object invoke() {
                            click();
                            return Unit.INSTANCE;
                        }
                    }
                    registerCallback = new RegisterClick();
                    startedComposer.J(registerCallback);
                }
                startedComposer.N();
                // The clickable comes before the clip and background here, and its area spans the
                // full width set by n_2.h.
                androidx.compose.ui.e_2 registerClickable = androidx.compose.foundation.layout.n_2.h(androidx.compose.foundation.e_2.e(androidx.compose.ui.e_2.a_5, false, null, null, (dm.a_2) registerCallback, 7, null), 0.0f, 1, null);
                androidx.compose.ui.e_2 registerAligned = rowScope.a(registerClickable, companion.e());
                // The same 60 dp radius shapes both the register box's clip and the know-more
                // box's border.
                float cornerRadius = 60;
                androidx.compose.ui.e_2 registerModifier = androidx.compose.foundation.c_2.d(t1.c_2.a(registerAligned, z0.h_2.d(f3.h_2.i(cornerRadius))), o2.b_2.a(com.pb.editorial.R.color.bookmark_signUpButton_background, startedComposer, 0), null, 2, null);
                startedComposer.e(733328855);
                b0_2 registerPolicy = androidx.compose.foundation.layout.f_2.h(companion.k(), false, startedComposer, 0);
                startedComposer.e(-1323940314);
                v_2 registerLocals = startedComposer.G();
                dm.a_2<l2.h_2> registerFactory = nodeCompanion.a();
                q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> registerContent = j2.s_2.c(registerModifier);
                if (!(startedComposer.y() instanceof f1.f_2)) {
                    f1.j_2.c();
                }
                startedComposer.u();
                if (startedComposer.o()) {
                    startedComposer.n(registerFactory);
                } else {
                    startedComposer.I();
                }
                f1.l_2 registerUpdater = q3_2.a(startedComposer);
                q3_2.c(registerUpdater, registerPolicy, nodeCompanion.d());
                q3_2.c(registerUpdater, registerLocals, nodeCompanion.f());
                registerContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
                startedComposer.e(2058660585);
                a0_2 fontFamily = w2.l_2.y.b();
                // The label is padded vertically by 15 dp and aligned with companion.d() inside
                // the register box. Its color comes from a resource, unlike the know-more label's
                // fixed color.
                r1_2.b(o2.h_2.a(com.pb.editorial.R.string.sign_up_login, startedComposer, 0), boxScope.c(androidx.compose.foundation.layout.k_2.k(androidx.compose.ui.e_2.a_5, 0.0f, f3.h_2.i(15), 1, null), companion.d()), o2.b_2.a(com.pb.editorial.R.color.bookmark_signUpButton_textColor, startedComposer, 0), r_2.f(14), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, startedComposer, 3072, 0, 130992);
                startedComposer.N();
                startedComposer.O();
                startedComposer.N();
                startedComposer.N();
                h0_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.ui.e_2.a_5, f3.h_2.i(15)), startedComposer, 6);
                // The know-more box gets a 1 dp border in the shared fixed color and the same
                // rounded shape, then the panel's own background color.
                androidx.compose.ui.e_2 knowMoreBorder = s0.g_2.e(rowScope.a(androidx.compose.foundation.layout.n_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), companion.e()), s0.j_2.a(f3.h_2.i(1), k0_2.d(4287137928L)), z0.h_2.d(f3.h_2.i(cornerRadius)));
                androidx.compose.ui.e_2 knowMoreBackground = androidx.compose.foundation.c_2.d(knowMoreBorder, o2.b_2.a(com.pb.editorial.R.color.article_mimeLixOverlay, startedComposer, 0), null, 2, null);
                startedComposer.e(1157296644);
                boolean knowMoreChanged = startedComposer.Q(onKnowMoreClicked);
                Object knowMoreCallback = startedComposer.f();
                // This uses the same remembering as the register wrapper, keyed on
                // onKnowMoreClicked. The two wrappers sit in separate groups, so changing one
                // callback does not rebuild the other.
                if (knowMoreChanged || knowMoreCallback == f1.l_2.a.a()) {
                    final class KnowMoreClick extends t_2 implements dm.a_2 {
                        KnowMoreClick() {
                            super(0);
                        }

                        public final void click() {
                            onKnowMoreClicked.w();
                        }

                        @Override
                        public Object invoke() {
                            click();
                            return Unit.INSTANCE;
                        }
                    }
                    knowMoreCallback = new KnowMoreClick();
                    startedComposer.J(knowMoreCallback);
                }
                startedComposer.N();
                // Here the clickable is applied after the border and background, unlike the
                // register box, where it comes first.
                androidx.compose.ui.e_2 knowMoreModifier = androidx.compose.foundation.e_2.e(knowMoreBackground, false, null, null, (dm.a_2) knowMoreCallback, 7, null);
                startedComposer.e(733328855);
                b0_2 knowMorePolicy = androidx.compose.foundation.layout.f_2.h(companion.k(), false, startedComposer, 0);
                startedComposer.e(-1323940314);
                v_2 knowMoreLocals = startedComposer.G();
                dm.a_2<l2.h_2> knowMoreFactory = nodeCompanion.a();
                q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> knowMoreContent = j2.s_2.c(knowMoreModifier);
                if (!(startedComposer.y() instanceof f1.f_2)) {
                    f1.j_2.c();
                }
                startedComposer.u();
                if (startedComposer.o()) {
                    startedComposer.n(knowMoreFactory);
                } else {
                    startedComposer.I();
                }
                f1.l_2 knowMoreUpdater = q3_2.a(startedComposer);
                q3_2.c(knowMoreUpdater, knowMorePolicy, nodeCompanion.d());
                q3_2.c(knowMoreUpdater, knowMoreLocals, nodeCompanion.f());
                knowMoreContent.L(n2_2.a(n2_2.b(startedComposer)), startedComposer, 0);
                startedComposer.e(2058660585);
                a0_2 knowMoreFontFamily = w2.l_2.y.b();
                r1_2.b(o2.h_2.a(com.pb.editorial.R.string.sign_up_more, startedComposer, 0), boxScope.c(androidx.compose.foundation.layout.k_2.k(androidx.compose.ui.e_2.a_5, 0.0f, f3.h_2.i(15), 1, null), companion.d()), k0_2.d(4287137928L), r_2.f(14), null, null, knowMoreFontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, startedComposer, 3456, 0, 130992);
                startedComposer.N();
                startedComposer.O();
                startedComposer.N();
                startedComposer.N();
                h0_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.ui.e_2.a_5, f3.h_2.i(20)), startedComposer, 6);
                // These calls close the panel's column and then the panel box. They sit inside the
                // flag check because both were opened only in that branch, so the open and close
                // counts match on either path.
                startedComposer.N();
                startedComposer.O();
                startedComposer.N();
                startedComposer.N();
                startedComposer.N();
                startedComposer.O();
                startedComposer.N();
                startedComposer.N();
            }
            // The last eight calls close the column and the outer box, which are opened on every
            // run of the body.
            startedComposer.N();
            startedComposer.O();
            startedComposer.N();
            startedComposer.N();
            startedComposer.N();
            startedComposer.O();
            startedComposer.N();
            startedComposer.N();
            // Trace end is paired with the start call at the top, both under the same f1.n_2.K()
            // condition.
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
            // The resolved values are kept for the restart, so a filled-in default is passed on as
            // the concrete value while defaults is passed unchanged.
            currentAnimateBottom = animateBottom;
            currentModifier = resolvedModifier;
        } else {
            // On the skip path nothing is drawn, and the restart receives the original modifier
            // and flag.
            startedComposer.C();
            currentAnimateBottom = shouldAnimateBottom;
        }
        // When the scope is null, the method returns without building a restart.
        l2_2 scope = startedComposer.A();
        if (scope == null) {
            return;
        }
        // The restart captures the final values in locals, because the variables above are
        // reassigned on both paths.
        final androidx.compose.ui.e_2 restartModifier = currentModifier;
        final boolean restartAnimateBottom = currentAnimateBottom;
        // Recomposes this overlay with the same arguments
        final class Restart extends t_2 implements p_2 {
            Restart() {
                super(2);
            }

            public final void invoke(f1.l_2 restartedComposer, int ignoredChanged) {
                // The restart reuses the caller's changed with its low bit set and the original
                // defaults; the incoming ignoredChanged is not read. Bit 0 lies outside every slot
                // mask (14 and its shifts), so setting it does not alter any change slot.
                MimeLixOverlayKt.MimeLixOverlay(restartModifier, restartAnimateBottom, onRegisterClicked, onKnowMoreClicked, content, restartedComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                // The generic entry point casts its two arguments and delegates to the typed
                // invoke, then returns Unit.
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        // The restart object is handed to scope.a, the only place it is used.
        scope.a(new Restart());
    }
}
