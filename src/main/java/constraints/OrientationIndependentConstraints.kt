package constraints

import androidx.compose.ui.unit.Constraints as LayoutUtils
import androidx.compose.foundation.gestures.Orientation

/**
 * Main-axis bounds come first. For example, vertical with width 0..100 and height 0..300 gives
 * main 0..300 and cross 0..100.
 */
data class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int
) {
    // Orientation is abstracted away: the main axis follows the width for horizontal
    // layouts and the height otherwise.
    constructor(c: LayoutUtils, orientation: Orientation) : this(
        if (orientation === Orientation.Horizontal) c.minWidth else c.minHeight,
        if (orientation === Orientation.Horizontal) c.maxWidth else c.maxHeight,
        if (orientation === Orientation.Horizontal) c.minHeight else c.minWidth,
        if (orientation === Orientation.Horizontal) c.maxHeight else c.maxWidth
    )
}
