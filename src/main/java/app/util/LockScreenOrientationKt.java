/*
 * Applies a requested screen orientation to the hosting Activity through a disposable effect, and
 * hands back an object whose dispose restores the earlier orientation. LockScreenOrientation reads
 * the local Context. The effect lambda resolves it to an Activity through findActivity, records
 * the Activity's current orientation, applies the new one and returns a
 * RestoreOrientationDisposable holding the old value. When no Activity is found, it returns a
 * NoOpDisposable, so nothing is changed or restored.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import f1.Composer;
import f1.DisposableEffectResult;
import f1.DisposableEffectScope;
import f1.EffectsKt;

import kotlin.Unit;

public final class LockScreenOrientationKt {

    public static final void LockScreenOrientation(final int orientation, Composer $composer, final int $changed) {
        Composer $composer2;
        Composer $composer3 = $composer.startRestartGroup(-1080751440);
        int $dirty = $changed;
        // When the caller has left the orientation bits unset, the dirty flags record 4 if the
        // composer reports that orientation changed and 2 if it did not.
        if (($changed & 14) == 0) {
            $dirty |= $composer3.changed(orientation) ? 4 : 2;
        }
        // With only the unchanged marker set and the composer skipping, the body, including the
        // effect setup, is not run again.
        if ((($dirty & 11) == 2 && $composer3.getSkipping()) != false) {
            $composer3.skipToGroupEnd();
            $composer2 = $composer3;
        } else {
            if (f1.ComposerKt.isTraceInProgress()) {
                f1.ComposerKt.traceEventStart(-1080751440, $dirty, -1, "com.pb.editorial.utils.LockScreenOrientation (LockScreenOrientation.kt:10)");
            }
            final Context context = (Context) $composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            final class LockScreenOrientationKt$LockScreenOrientation$1 extends Lambda<DisposableEffectResult> implements Function1<DisposableEffectScope, DisposableEffectResult> {
                LockScreenOrientationKt$LockScreenOrientation$1() {
                    super(1);
                }

                @Override // dm.Function1
                public final DisposableEffectResult invoke(DisposableEffectScope $this$DisposableEffect) {
                    Intrinsics.checkNotNullParameter($this$DisposableEffect, "$this$DisposableEffect");
                    Activity activity = LockScreenOrientationKt.findActivity(context);
                    if (activity == null) {
                        return new NoOpDisposable();
                    }
                    // The previous orientation is read before it is overwritten, so that the
                    // disposable can write it back later.
                    int originalOrientation = activity.getRequestedOrientation();
                    activity.setRequestedOrientation(orientation);
                    return new RestoreOrientationDisposable(activity, originalOrientation);
                }
            }
            LockScreenOrientationKt$LockScreenOrientation$1 lockScreenOrientationKt$LockScreenOrientation$1 = new LockScreenOrientationKt$LockScreenOrientation$1();
            $composer2 = $composer3;
            // orientation is passed as the effect's key, and only the orientation bits of the
            // dirty flags are passed on.
            EffectsKt.DisposableEffect(Integer.valueOf(orientation), (Function1) lockScreenOrientationKt$LockScreenOrientation$1, $composer3, $dirty & 14);
            if (f1.ComposerKt.isTraceInProgress()) {
                f1.ComposerKt.traceEventEnd();
            }
        }
        f1.ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            final class LockScreenOrientationKt$LockScreenOrientation$2 extends Lambda implements Function2 {
                LockScreenOrientationKt$LockScreenOrientation$2() {
                    super(2);
                }

                @Override // dm.Function2
                public Object invoke(Object p0, Object p1) {
                    invoke((Composer) p0, ((Number) p1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer, int $force) {
                    // Re-runs the function with the same orientation and with the caller's flags
                    // plus the lowest bit set; $force is not used.
                    LockScreenOrientationKt.LockScreenOrientation(orientation, $composer, $changed | 1);
                }
            }
            endRestartGroup.updateScope(new LockScreenOrientationKt$LockScreenOrientation$2());
        }
    }

    public static final Activity findActivity(Context $this$findActivity) {
        Intrinsics.checkNotNullParameter($this$findActivity, "<this>");
        // Walks down the base contexts of wrappers until an Activity is found, and returns null at
        // the first context that is neither an Activity nor a wrapper.
        if ($this$findActivity instanceof Activity) {
            return (Activity) $this$findActivity;
        }
        if ($this$findActivity instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) $this$findActivity;
            Context baseContext = contextWrapper.getBaseContext();
            Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
            return findActivity(baseContext);
        }
        return null;
    }
}
