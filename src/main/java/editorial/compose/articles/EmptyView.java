/*
 * Emits a blank placeholder: one SpacerKt.a element whose modifier starts from Modifier.a_5 and
 * passes Dp.i(0) to SizeKt.i. A restart lambda reruns it.
 */
package editorial.compose.articles;

import v0.SizeKt;
import v0.SpacerKt;
import r1.Modifier;

import kotlin.jvm.functions.Function2;

import em.Lambda;

import f1.Composer;
import f1.ComposerKt;
import f1.ScopeUpdateScope;

import f3.Dp;

import kotlin.Unit;

public final class EmptyView {
    public static final void Content(Composer composer, final int $changed) {
        Composer $composer = composer.s(-380545937);
        // The body runs when $changed is non-zero or v() returns false. Only $changed 0 together
        // with v() true takes the C() branch, and that branch emits no spacer.
        if ($changed != 0 || !$composer.v()) {
            int $dirty = $changed;
            if (ComposerKt.K()) {
                ComposerKt.V(-380545937, $dirty, -1, "com.pb.editorial.compose.articles.EmptyView (EmptyView.kt:13)");
            }
            SpacerKt.a(SizeKt.i(SizeKt.h(Modifier.a_5, 0.0f, 1, (Object) null), Dp.i(0)), $composer, 6);
            if (ComposerKt.K()) {
                ComposerKt.U();
            }
        } else {
            $composer.C();
        }
        // Stored in the scope returned by A(), if any. It calls Content again with bit 1 set in
        // $changed, so the rerun never takes the $changed 0 skip path.
        ScopeUpdateScope endRestartGroup = $composer.A();
        if (endRestartGroup != null) {
            final class EmptyViewRestart extends Lambda implements Function2 {
                EmptyViewRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int force) {
                    EmptyView.Content(restartComposer, $changed | 1);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new EmptyViewRestart());
        }
    }
}
