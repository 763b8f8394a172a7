package colors

import androidx.compose.ui.graphics.Color

/** A Compose colour from a "#rrggbb" or "#aarrggbb" string, as android.graphics.Color reads it. */
fun hexToColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
