package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's Compose design values. */
object AppTheme {
    val dimens: Dimens
        @Composable
        @ReadOnlyComposable
        get() = Dimens()
}

/** Spacing between the items of a row (tags, related articles). */
class Dimens(
    @get:JvmName("getItemSpacing")
    val itemSpacing: Dp = 8.dp,
)
