/*
 * Draws one progress indicator centred inside a padded column. Alignment.a.e() and
 * Arrangement.a.b() are passed to ColumnKt.a as the column's layout settings. As in EmptyView, the
 * whole body is skipped with C() when $changed is 0 and v() returns true. A restart lambda reruns
 * Content with bit 1 of $changed set.
 */
package editorial.compose.articles;

import v0.PaddingKt;
import v0.SizeKt;
import r1.Modifier;

import d1.ProgressIndicatorKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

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

import j2.LayoutKt;
import j2.MeasurePolicy;

import l2.ComposeUiNode;

import r1.Alignment;

import kotlin.Unit;

import v0.Arrangement;
import v0.ColumnKt;
import v0.ColumnScopeInstance;

import w1.ColorKt;

public final class LoadMoreView {
    public static final void Content(Composer composer, final int $changed) {
        Composer $composer = composer.s(-610234973);
        if ($changed != 0 || !$composer.v()) {
            int $dirty = $changed;
            if (ComposerKt.K()) {
                ComposerKt.V(-610234973, $dirty, -1, "com.pb.editorial.compose.articles.LoadMoreView (LoadMoreView.kt:16)");
            }
            Modifier.Companion companion = Modifier.a_5;
            // The Dp.i(8) padding is part of the column's own modifier, which is handed to
            // LayoutKt.c below. The indicator builds its own modifier from companion with
            // Dp.i(48).
            Modifier modifier = PaddingKt.i(SizeKt.h(companion, 0.0f, 1, (Object) null), Dp.i(8));
            Alignment.Horizontal horizontalAlignment = Alignment.a.e();
            Arrangement.HorizontalOrVertical verticalArrangement = Arrangement.a.b();
            $composer.e(-483455358);
            // 54 is passed as the flags argument here, where the other columns in these files pass
            // 0.
            MeasurePolicy columnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, $composer, 54);
            $composer.e(-1323940314);
            CompositionLocalMap localMap = $composer.G();
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.p;
            Function0<ComposeUiNode> constructor = nodeFactory.a();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.c(modifier);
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
            // The indicator colour is the fixed literal given to ColorKt.d, not a value from the
            // theme or resources, so changing it means editing this call.
            ProgressIndicatorKt.b(SizeKt.j(companion, Dp.i(48)), ColorKt.d(4285887861L), 0.0f, 0L, 0, $composer, 54, 28);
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
        // When A() returns a scope, the lambda stored in it calls Content again with $changed | 1.
        // It has no other captured state, because Content takes no other arguments.
        ScopeUpdateScope endRestartGroup = $composer.A();
        if (endRestartGroup != null) {
            final class LoadMoreViewRestart extends Lambda implements Function2 {
                LoadMoreViewRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int force) {
                    LoadMoreView.Content(restartComposer, $changed | 1);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new LoadMoreViewRestart());
        }
    }
}
