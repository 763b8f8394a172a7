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

    /** The same values under the name the article screens use. */
    val dimensions: Dimens
        @Composable
        @ReadOnlyComposable
        get() = dimens

    val spacing: Spacing
        @Composable
        @ReadOnlyComposable
        get() = Spacing()
}

/** Paddings around and between content blocks. */
class Spacing(
    @get:JvmName("getSmall")
    val small: Dp = 8.dp,
    @get:JvmName("getMedium")
    val medium: Dp = 16.dp,
    @get:JvmName("getLarge")
    val large: Dp = 24.dp,
)

/** Spacing between the items of a row (tags, related articles). */
class Dimens(
    @get:JvmName("getItemSpacing")
    val itemSpacing: Dp = 8.dp,
    // Feed rows (advert row): side padding and the small / medium / large gaps of Spacing.
    val horizontalPadding: Dp = 16.dp,
    val spacingSmall: Dp = 8.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingLarge: Dp = 24.dp,
    // Article screens: padding around content blocks and the gap under an image.
    val contentPadding: Dp = 16.dp,
    val spacerHeight: Dp = 8.dp,
)
