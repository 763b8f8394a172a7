/*
 * Defines the app's text styles as twenty ready-made TextStyle presets: ten bold headings and ten
 * normal-weight body styles, paired step for step from XXXXLarge down to XXXSmall. Every preset
 * takes its font family from VTypographyDefaults. The three largest steps use fixed sizes of 42,
 * 32 and 24 sp, and the four smallest use 13, 12, 11 and 10 sp. The XLarge, Large and Medium sizes
 * come from VTypographyDefaults functions, so those sizes are set outside this file. Line height
 * is given in em, which scales with the font size: at 1.em a 42 sp style gets a 42 sp line, and at
 * 1.1.em a 13 sp style gets a 14.3 sp line.
 */
package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so TalnoroTypography() builds the full set, and a caller can
 * replace single presets by named argument or with copy(). Kotlin evaluates default values on each
 * construction, so the VTypographyDefaults size functions are called again every time an instance
 * is built without those arguments. Being a data class, two instances are equal only when all
 * twenty styles match. The three largest steps in each group use a tighter 1.em line height, while
 * the other seven use 1.1.em.
 */
data class TalnoroTypography(
    val HeadingXXXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 42.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val HeadingXXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val HeadingXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val HeadingXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = VTypographyDefaults.xLargeFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = VTypographyDefaults.largeFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingMedium: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = VTypographyDefaults.mediumFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingXXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val HeadingXXXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 10.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    // Body presets
    val BodyXXXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 42.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val BodyXXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val BodyXXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.em,
    ),

    val BodyXLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = VTypographyDefaults.xLargeFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodyLarge: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = VTypographyDefaults.largeFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodyMedium: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = VTypographyDefaults.mediumFontSize(),
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodySmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodyXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodyXXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    ),

    val BodyXXXSmall: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        fontFamily = VTypographyDefaults.fontFamily,
        lineHeight = 1.1.em,
    )
)
