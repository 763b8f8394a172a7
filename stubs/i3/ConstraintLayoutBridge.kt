// Adapter: Kotlin side of the constraint-layout adapters; builds the measure policy that the inline ConstraintLayout builds (constraintlayout-compose 1.1.1).
@file:JvmName("ConstraintLayoutBridge")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** rememberConstraintLayoutMeasurePolicy: the policy and the callback that asks for a new measure. */
@Composable
fun rememberMeasurePolicy(optimizationLevel: Int, scope: ConstraintLayoutScope, remeasureRequesterState: MutableState<Boolean>,
                          holder: y_2): Pair<MeasurePolicy, () -> Unit> {
    val density = LocalDensity.current
    val measurer = remember(holder) { holder.measurer ?: Measurer(density).also { holder.measurer = it } }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    return remember(optimizationLevel) {
        val measurePolicy = MeasurePolicy { measurables, constraints ->
            val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
            // read so that a change of the helpers at recomposition measures again
            remeasureRequesterState.value
            layout(layoutSize.width, layoutSize.height) {
                y_2.performLayout(measurer, this, measurables)
            }
        }
        measurePolicy to {
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }
    }
}

fun setDesignInfo(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver, holder: y_2) {
    holder.measurer?.let { receiver.designInfoProvider = it }
}
