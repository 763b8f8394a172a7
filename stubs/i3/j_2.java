// Adapter: R8's minified name for androidx.constraintlayout.compose.ConstraintLayoutKt (f = rememberConstraintLayoutMeasurePolicy).
package i3;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class j_2 {
    private j_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Pair<j2.b0_2, dm.a_2<Unit>> f(int optimizationLevel, l_2 scope, f1.k1_2 remeasureRequesterState, y_2 measurer,
            androidx.compose.runtime.Composer composer, int changed) {
        // The changed argument is ignored, and 0 is passed on in its place.
        Pair real = ConstraintLayoutBridge.rememberMeasurePolicy(optimizationLevel, scope.real, (androidx.compose.runtime.MutableState) remeasureRequesterState.real,
                measurer, f1.ComposeBridge.real(composer), 0);
        Function0<Unit> update = (Function0<Unit>) real.getSecond();
        return new Pair<>(new j2.MeasurePolicyValue((androidx.compose.ui.layout.MeasurePolicy) real.getFirst()), new dm.a_2<Unit>() {
            @Override
            public Unit invoke() {
                return update.invoke();
            }
        });
    }
}
