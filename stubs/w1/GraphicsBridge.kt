// Adapter: Kotlin side of the graphics adapters (ColorFilter.tint, ColorPainter), whose JVM names are mangled.
@file:JvmName("GraphicsBridge")

package w1

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter

fun tint(packed: Long): Any = ColorFilter.tint(f1.colorOf(packed))

fun colorPainter(packed: Long): androidx.compose.ui.graphics.painter.Painter = ColorPainter(f1.colorOf(packed))
