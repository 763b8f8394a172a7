// Adapter: Kotlin side of the Compose adapters; calls the real Compose 1.7 functions whose JVM names are mangled or @Composable.
@file:JvmName("ComposeBridge")
@file:Suppress("UNCHECKED_CAST", "FunctionName")

package f1

import androidx.compose.foundation.background
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.FunctionBase
import androidx.compose.runtime.Composer as RealComposer

/** Values the decompiled code holds in an adapter type hand on their real value here. */
interface Wrapped {
    fun unwrapped(): Any?
}

fun unwrap(value: Any?): Any? = when (value) {
    is Composer -> value.real
    is Wrapped -> value.unwrapped()
    else -> value
}

fun real(composer: RealComposer): RealComposer = if (composer is Composer) composer.real else composer

fun modifier(value: Any?): Modifier = (unwrap(value) as Modifier?) ?: Modifier

fun set(composer: RealComposer, value: Any?, block: Function2<*, *, *>) {
    Updater<Any?>(real(composer)).set(value, block as Any?.(Any?) -> Unit)
}

fun boxUpdater(composer: RealComposer): Any = SkippableUpdater<Any?>(real(composer))

fun mutableState(value: Any?, policy: SnapshotMutationPolicy<Any?>?) =
    mutableStateOf(value, policy ?: structuralEqualityPolicy())

// --- units and colours: the decompiled code holds Dp as its float, Color and TextUnit as their packed long

fun color(argb: Long): Long = Color(argb).value.toLong()

fun colorOf(packed: Long): Color = Color(packed.toULong())

fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits((packed and 0xffffffffL).toInt())
    return when (packed and 0xff00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

fun sp(value: Float): Long = (0x100000000L) or (value.toRawBits().toLong() and 0xffffffffL)

fun textAlign(value: Int): Any = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Center
}

fun overflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

// --- modifiers

fun fillMaxWidth(modifier: Any?, fraction: Float): Modifier = modifier(modifier).fillMaxWidth(fraction)

fun fillMaxSize(modifier: Any?, fraction: Float): Modifier = modifier(modifier).fillMaxSize(fraction)

fun height(modifier: Any?, dp: Float): Modifier = modifier(modifier).height(Dp(dp))

fun size(modifier: Any?, dp: Float): Modifier = modifier(modifier).size(Dp(dp))

fun padding(modifier: Any?, all: Float): Modifier = modifier(modifier).padding(Dp(all))

fun padding(modifier: Any?, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier(modifier).padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun background(modifier: Any?, color: Long, shape: Any?): Modifier =
    modifier(modifier).background(colorOf(color), (unwrap(shape) as Shape?) ?: RectangleShape)

fun clickable(modifier: Any?, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: Function0<Unit>): Modifier =
    modifier(modifier).clickable(enabled, onClickLabel, unwrap(role) as Role?, onClick)

fun spacedBy(space: Float, alignment: Any?): Arrangement.Horizontal =
    Arrangement.spacedBy(Dp(space), unwrap(alignment) as Alignment.Horizontal)

// --- composable lambdas: the decompiled blocks get the composer under its adapter type

fun adaptBlock(block: Any): Any = if (block is BlockAdapter) block else BlockAdapter(block, (block as FunctionBase<*>).arity)

/** Hands a decompiled scope receiver over under the adapter type its block casts to. */
fun wrapScope(value: Any?): Any? = when (value) {
    is RealComposer -> Composer.wrap(value)
    is LazyItemScope -> w0.d_2(value)
    is androidx.compose.foundation.layout.RowScope -> v0.f0_2.a
    is androidx.compose.foundation.layout.ColumnScope -> v0.k_2.a
    is androidx.compose.foundation.layout.BoxScope -> androidx.compose.foundation.layout.g_2.a
    is PaddingValues -> v0.w_2(value)
    else -> value
}

class BlockAdapter(private val block: Any, private val arityOf: Int) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?>, FunctionBase<Any?> {
    override val arity: Int get() = arityOf
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (block as Function2<Any?, Any?, Any?>).invoke(wrapScope(p1), p2)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        (block as Function3<Any?, Any?, Any?, Any?>).invoke(wrapScope(p1), wrapScope(p2), p3)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
        (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(wrapScope(p1), wrapScope(p2), wrapScope(p3), p4)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? =
        (block as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(wrapScope(p1), wrapScope(p2), wrapScope(p3), wrapScope(p4), p5)
}

/** A composable () -> Unit that calls the given decompiled Function2(composer, changed). */
fun content0(content: Any): @Composable () -> Unit =
    { (content as Function2<Any?, Any?, Any?>).invoke(Composer.wrap(currentComposer), 0) }

private fun Int.bit(index: Int) = this and (1 shl index) != 0

// --- composables, with the decompiled $default masks

@Composable
fun text(
    text: String, modifier: Any?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, defaults: Int,
) {
    // A null onTextLayout is accepted here and becomes an empty callback, unlike Material's Text,
    // whose onTextLayout parameter is non-null with {} as its default.
    Text(
        text = text,
        modifier = if (defaults.bit(1)) Modifier else modifier(modifier),
        color = if (defaults.bit(2)) Color.Unspecified else colorOf(color),
        fontSize = if (defaults.bit(3)) TextUnit.Unspecified else textUnit(fontSize),
        fontStyle = if (defaults.bit(4)) null else unwrap(fontStyle) as FontStyle?,
        fontWeight = if (defaults.bit(5)) null else unwrap(fontWeight) as FontWeight?,
        fontFamily = if (defaults.bit(6)) null else unwrap(fontFamily) as FontFamily?,
        letterSpacing = if (defaults.bit(7)) TextUnit.Unspecified else textUnit(letterSpacing),
        textDecoration = if (defaults.bit(8)) null else unwrap(textDecoration) as TextDecoration?,
        textAlign = if (defaults.bit(9)) null else unwrap(textAlign) as TextAlign?,
        lineHeight = if (defaults.bit(10)) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (defaults.bit(11)) TextOverflow.Clip else overflow(overflow),
        softWrap = if (defaults.bit(12)) true else softWrap,
        maxLines = if (defaults.bit(13)) Int.MAX_VALUE else maxLines,
        minLines = if (defaults.bit(14)) 1 else minLines,
        onTextLayout = if (defaults.bit(15) || onTextLayout == null) ({}) else onTextLayout as (TextLayoutResult) -> Unit,
        style = if (defaults.bit(16)) LocalTextStyle.current else unwrap(style) as TextStyle,
    )
}

@Composable
fun surface(modifier: Any?, shape: Any?, color: Long, contentColor: Long, border: Any?, elevation: Float, content: Any, defaults: Int) {
    val surfaceColor = if (defaults.bit(2)) MaterialTheme.colors.surface else colorOf(color)
    Surface(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        shape = if (defaults.bit(1)) RectangleShape else unwrap(shape) as Shape,
        color = surfaceColor,
        contentColor = if (defaults.bit(3)) contentColorFor(surfaceColor) else colorOf(contentColor),
        border = if (defaults.bit(4)) null else unwrap(border) as BorderStroke?,
        elevation = if (defaults.bit(5)) 0.dp else Dp(elevation),
        content = content0(content),
    )
}

@Composable
fun circularProgressIndicator(modifier: Any?, color: Long, strokeWidth: Float, backgroundColor: Long, strokeCap: Int, defaults: Int) {
    CircularProgressIndicator(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        color = if (defaults.bit(1)) MaterialTheme.colors.primary else colorOf(color),
        strokeWidth = if (defaults.bit(2)) ProgressIndicatorDefaults.StrokeWidth else Dp(strokeWidth),
        backgroundColor = if (defaults.bit(3)) Color.Transparent else colorOf(backgroundColor),
        strokeCap = if (defaults.bit(4)) StrokeCap.Square else strokeCap(strokeCap),
    )
}

private fun strokeCap(value: Int): StrokeCap = when (value) {
    1 -> StrokeCap.Round
    2 -> StrokeCap.Square
    else -> StrokeCap.Butt
}

@Composable
fun lazyRow(
    modifier: Any?, state: Any?, contentPadding: Any?, reverseLayout: Boolean, horizontalArrangement: Any?,
    verticalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean, content: Function1<Any?, Any?>, defaults: Int,
) {
    val reverse = if (defaults.bit(3)) false else reverseLayout
    LazyRow(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        state = if (defaults.bit(1)) rememberLazyListState() else unwrap(state) as LazyListState,
        contentPadding = if (defaults.bit(2)) PaddingValues(0.dp) else unwrap(contentPadding) as PaddingValues,
        reverseLayout = reverse,
        horizontalArrangement = if (defaults.bit(4)) (if (!reverse) Arrangement.Start else Arrangement.End)
        else unwrap(horizontalArrangement) as Arrangement.Horizontal,
        verticalAlignment = if (defaults.bit(5)) Alignment.Top else unwrap(verticalAlignment) as Alignment.Vertical,
        flingBehavior = if (defaults.bit(6)) ScrollableDefaults.flingBehavior() else unwrap(flingBehavior) as FlingBehavior,
        userScrollEnabled = if (defaults.bit(7)) true else userScrollEnabled,
    ) { content.invoke(w0.z_2(this)) }
}

fun items(scope: LazyListScope, count: Int, key: Function1<Int, Any>?, contentType: Function1<Int, Any?>?, itemContent: Any) {
    scope.items(count, key, contentType ?: { null }) { index -> Functions.invoke4(itemContent, this, index, currentComposer, 0) }
}

@Composable
fun dimension(id: Int): Float = dimensionResource(id).value

@Composable
fun colour(id: Int): Long = colorResource(id).value.toLong()

// --- material theme

private val darkDefaults = longArrayOf(0xFFBB86FC, 0xFF3700B3, 0xFF03DAC6, -1, 0xFF121212, 0xFF121212, 0xFFCF6679, 0xFF000000, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000)
private val lightDefaults = longArrayOf(0xFF6200EE, 0xFF3700B3, 0xFF03DAC6, 0xFF018786, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFB00020, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFF000000, 0xFFFFFFFF)

/** darkColors / lightColors: twelve packed colours, a defaulted one (bit set in the mask) takes Material's default. */
fun colors(light: Boolean, packed: LongArray, defaults: Int): androidx.compose.material.Colors {
    val table = if (light) lightDefaults else darkDefaults
    // A defaulted slot whose table entry is -1 (only the dark secondaryVariant slot) takes
    // packed[2], the caller's secondary slot, as darkColors itself defaults secondaryVariant to
    // secondary. This reads packed[2] even when bit 2 is also set, whereas Material's darkColors
    // would then use its own secondary default for both.
    val c = Array(12) { i ->
        if (!defaults.bit(i)) colorOf(packed[i]) else if (table[i] == -1L) colorOf(packed[2]) else Color(table[i])
    }
    return if (light) androidx.compose.material.lightColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11])
    else androidx.compose.material.darkColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11])
}

@Composable
fun materialTheme(colors: Any?, typography: Any?, shapes: Any?, content: Any, defaults: Int) {
    MaterialTheme(
        colors = if (defaults.bit(0)) MaterialTheme.colors else unwrap(colors) as androidx.compose.material.Colors,
        typography = if (defaults.bit(1)) MaterialTheme.typography else unwrap(typography) as androidx.compose.material.Typography,
        shapes = if (defaults.bit(2)) MaterialTheme.shapes else unwrap(shapes) as androidx.compose.material.Shapes,
        content = content0(content),
    )
}

// --- more modifiers, shapes, painters

fun width(modifier: Any?, dp: Float): Modifier = modifier(modifier).width(Dp(dp))

fun fillMaxHeight(modifier: Any?, fraction: Float): Modifier = modifier(modifier).fillMaxHeight(fraction)

fun defaultMinSize(modifier: Any?, minWidth: Float, minHeight: Float): Modifier = modifier(modifier).defaultMinSize(Dp(minWidth), Dp(minHeight))

fun padding(modifier: Any?, horizontal: Float, vertical: Float): Modifier = modifier(modifier).padding(Dp(horizontal), Dp(vertical))

fun aspectRatio(modifier: Any?, ratio: Float, matchHeightConstraintsFirst: Boolean): Modifier =
    modifier(modifier).aspectRatio(ratio, matchHeightConstraintsFirst)

fun zIndex(modifier: Any?, zIndex: Float): Modifier = modifier(modifier).zIndex(zIndex)

fun clip(modifier: Any?, shape: Any?): Modifier = modifier(modifier).clip(unwrap(shape) as Shape)

fun border(modifier: Any?, border: Any?, shape: Any?): Modifier = modifier(modifier).border(unwrap(border) as BorderStroke, unwrap(shape) as Shape)

fun border(modifier: Any?, width: Float, color: Long, shape: Any?): Modifier = modifier(modifier).border(Dp(width), colorOf(color), unwrap(shape) as Shape)

fun borderStroke(width: Float, color: Long): BorderStroke = BorderStroke(Dp(width), colorOf(color))

fun roundedCornerShape(dp: Float): Shape = RoundedCornerShape(Dp(dp))

fun roundedCornerShapePx(px: Float): Shape = RoundedCornerShape(px)

fun focusTarget(modifier: Any?): Modifier = modifier(modifier).focusTarget()

fun focusable(modifier: Any?, enabled: Boolean, interactionSource: Any?): Modifier =
    modifier(modifier).focusable(enabled, unwrap(interactionSource) as androidx.compose.foundation.interaction.MutableInteractionSource?)

fun onGloballyPositioned(modifier: Any?, onPositioned: Function1<Any?, Any?>): Modifier =
    modifier(modifier).onGloballyPositioned { onPositioned.invoke(j2.n_2(it)) }

fun size(coordinates: androidx.compose.ui.layout.LayoutCoordinates): Long =
    (coordinates.size.width.toLong() shl 32) or (coordinates.size.height.toLong() and 0xffffffffL)

/** IntSize.getWidth of a packed IntSize */
fun width(size: Long): Int = (size shr 32).toInt()

fun toDp(density: androidx.compose.ui.unit.Density, px: Int): Float = with(density) { px.toDp().value }

fun derivedState(calculation: Function0<Any?>): androidx.compose.runtime.State<Any?> = androidx.compose.runtime.derivedStateOf { calculation.invoke() }

fun contentScaleCrop(): Any = androidx.compose.ui.layout.ContentScale.Crop

fun contentScaleFit(): Any = androidx.compose.ui.layout.ContentScale.Fit

@Composable
fun painter(id: Int): androidx.compose.ui.graphics.painter.Painter = androidx.compose.ui.res.painterResource(id)

@Composable
fun string(id: Int): String = androidx.compose.ui.res.stringResource(id)

@Composable
fun image(painter: Any?, contentDescription: String?, modifier: Any?, alignment: Any?, contentScale: Any?, alpha: Float, colorFilter: Any?, defaults: Int) {
    androidx.compose.foundation.Image(
        painter = unwrap(painter) as androidx.compose.ui.graphics.painter.Painter,
        contentDescription = contentDescription,
        modifier = if (defaults.bit(2)) Modifier else modifier(modifier),
        alignment = if (defaults.bit(3)) Alignment.Center else unwrap(alignment) as Alignment,
        contentScale = if (defaults.bit(4)) androidx.compose.ui.layout.ContentScale.Fit else unwrap(contentScale) as androidx.compose.ui.layout.ContentScale,
        alpha = if (defaults.bit(5)) androidx.compose.ui.graphics.DefaultAlpha else alpha,
        colorFilter = if (defaults.bit(6)) null else unwrap(colorFilter) as androidx.compose.ui.graphics.ColorFilter?,
    )
}

fun boxColor(packed: Long): Any = colorOf(packed)

fun verticalGradient(colors: List<*>, startY: Float, endY: Float, tileMode: Int): Any =
    androidx.compose.ui.graphics.Brush.verticalGradient(colors.map { unwrap(it) as Color }, startY, endY, tileMode(tileMode))

private fun tileMode(value: Int): androidx.compose.ui.graphics.TileMode = when (value) {
    1 -> androidx.compose.ui.graphics.TileMode.Repeated
    2 -> androidx.compose.ui.graphics.TileMode.Mirror
    3 -> androidx.compose.ui.graphics.TileMode.Decal
    else -> androidx.compose.ui.graphics.TileMode.Clamp
}

fun background(modifier: Any?, brush: Any?, shape: Any?, alpha: Float): Modifier =
    modifier(modifier).background(unwrap(brush) as androidx.compose.ui.graphics.Brush, (unwrap(shape) as Shape?) ?: RectangleShape, alpha)

@Composable
fun box(modifier: Any?) {
    androidx.compose.foundation.layout.Box(modifier(modifier))
}

@Composable
fun card(modifier: Any?, shape: Any?, backgroundColor: Long, contentColor: Long, border: Any?, elevation: Float, content: Any, defaults: Int) {
    val background = if (defaults.bit(2)) MaterialTheme.colors.surface else colorOf(backgroundColor)
    androidx.compose.material.Card(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        shape = if (defaults.bit(1)) MaterialTheme.shapes.medium else unwrap(shape) as Shape,
        backgroundColor = background,
        contentColor = if (defaults.bit(3)) contentColorFor(background) else colorOf(contentColor),
        border = if (defaults.bit(4)) null else unwrap(border) as BorderStroke?,
        elevation = if (defaults.bit(5)) 1.dp else Dp(elevation),
        content = content0(content),
    )
}

/** coil's AsyncImage; a null placeholder, error or fallback painter shows nothing in its place. */
@Composable
fun asyncImage(model: Any?, contentDescription: String?, modifier: Any?, placeholder: Any?, error: Any?, fallback: Any?, contentScale: Any?,
               alpha: Float, colorFilter: Any?) {
    // Unlike a $default call to coil's AsyncImage, this takes no defaults mask: alpha is passed
    // exactly as given, and only a null contentScale falls back to ContentScale.Fit. Coil's other
    // parameters, such as alignment and the state callbacks, cannot be set here and keep coil's
    // own defaults.
    coil.compose.AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier(modifier),
        placeholder = unwrap(placeholder) as androidx.compose.ui.graphics.painter.Painter?,
        error = unwrap(error) as androidx.compose.ui.graphics.painter.Painter?,
        fallback = unwrap(fallback) as androidx.compose.ui.graphics.painter.Painter?,
        contentScale = (unwrap(contentScale) as androidx.compose.ui.layout.ContentScale?) ?: androidx.compose.ui.layout.ContentScale.Fit,
        alpha = alpha,
        colorFilter = unwrap(colorFilter) as androidx.compose.ui.graphics.ColorFilter?,
    )
}

fun widthIn(modifier: Any?, min: Float, max: Float): Modifier = modifier(modifier).widthIn(Dp(min), Dp(max))

fun contentScaleFillWidth(): Any = androidx.compose.ui.layout.ContentScale.FillWidth

// --- constraint layout

fun linkTo(anchorable: androidx.constraintlayout.compose.HorizontalAnchorable, anchor: Any?, margin: Float, goneMargin: Float) =
    anchorable.linkTo(anchor as androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor, Dp(margin), Dp(goneMargin))

fun linkTo(anchorable: androidx.constraintlayout.compose.VerticalAnchorable, anchor: Any?, margin: Float, goneMargin: Float) =
    anchorable.linkTo(anchor as androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor, Dp(margin), Dp(goneMargin))

// --- article screen parts

fun statusBarsPadding(modifier: Any?): Modifier = modifier(modifier).statusBarsPadding()

@Suppress("DEPRECATION")
@Composable
fun divider(modifier: Any?, color: Long, thickness: Float, startIndent: Float, defaults: Int) {
    androidx.compose.material.Divider(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        color = if (defaults.bit(1)) MaterialTheme.colors.onSurface.copy(alpha = 0.12f) else colorOf(color),
        thickness = if (defaults.bit(2)) 1.dp else Dp(thickness),
        startIndent = if (defaults.bit(3)) 0.dp else Dp(startIndent),
    )
}

@Composable
fun topAppBar(modifier: Any?, backgroundColor: Long, contentColor: Long, elevation: Float, contentPadding: Any?, content: Any, defaults: Int) {
    val background = if (defaults.bit(1)) MaterialTheme.colors.primarySurface() else colorOf(backgroundColor)
    androidx.compose.material.TopAppBar(
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        backgroundColor = background,
        contentColor = if (defaults.bit(2)) contentColorFor(background) else colorOf(contentColor),
        elevation = if (defaults.bit(3)) androidx.compose.material.AppBarDefaults.TopAppBarElevation else Dp(elevation),
        contentPadding = if (defaults.bit(4)) androidx.compose.material.AppBarDefaults.ContentPadding else unwrap(contentPadding) as PaddingValues,
    ) { Functions.invoke3(content, this, currentComposer, 0) }
}

private fun androidx.compose.material.Colors.primarySurface(): Color = if (isLight) primary else surface

@Composable
fun snackbarHost(hostState: Any?, modifier: Any?, snackbar: Any?) {
    if (snackbar == null) {
        androidx.compose.material.SnackbarHost(hostState as androidx.compose.material.SnackbarHostState, modifier(modifier))
    } else {
        androidx.compose.material.SnackbarHost(hostState as androidx.compose.material.SnackbarHostState, modifier(modifier)) {
            Functions.invoke3(snackbar, it, currentComposer, 0)
        }
    }
}

@Composable
fun scaffold(modifier: Any?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, backgroundColor: Long, contentColor: Long, content: Any, defaults: Int) {
    val background = if (defaults.bit(15)) MaterialTheme.colors.background else colorOf(backgroundColor)
    // Only bits 15 and 16 of the mask are read. The modifier, bars and snackbar host fall back on
    // null instead of a mask bit. Material's Scaffold parameters not listed here, such as
    // scaffoldState, floatingActionButton and the drawer ones, keep Compose's defaults.
    androidx.compose.material.Scaffold(
        modifier = modifier(modifier),
        topBar = if (topBar == null) ({}) else content0(topBar),
        bottomBar = if (bottomBar == null) ({}) else content0(bottomBar),
        snackbarHost = if (snackbarHost == null) ({ androidx.compose.material.SnackbarHost(it) }) else ({ Functions.invoke3(snackbarHost, it, currentComposer, 0) }),
        backgroundColor = background,
        contentColor = if (defaults.bit(16)) contentColorFor(background) else colorOf(contentColor),
    ) { padding -> Functions.invoke3(content, padding, currentComposer, 0) }
}

fun animateContentSize(modifier: Any?, animationSpec: Any?, finishedListener: Function2<*, *, *>?): Modifier {
    val m = modifier(modifier)
    val spec = animationSpec as androidx.compose.animation.core.FiniteAnimationSpec<androidx.compose.ui.unit.IntSize>?
    val listener = finishedListener as ((androidx.compose.ui.unit.IntSize, androidx.compose.ui.unit.IntSize) -> Unit)?
    return when {
        spec == null && listener == null -> m.animateContentSize()
        spec == null -> m.animateContentSize(finishedListener = listener)
        else -> m.animateContentSize(spec, listener)
    }
}

/** The determinate indicator; defaults is the mask of the five parameters after progress. */
@Composable
fun circularProgressIndicatorOf(progress: Float, modifier: Any?, color: Long, strokeWidth: Float, backgroundColor: Long, strokeCap: Int, defaults: Int) {
    CircularProgressIndicator(
        progress = progress,
        modifier = if (defaults.bit(0)) Modifier else modifier(modifier),
        color = if (defaults.bit(1)) MaterialTheme.colors.primary else colorOf(color),
        strokeWidth = if (defaults.bit(2)) ProgressIndicatorDefaults.StrokeWidth else Dp(strokeWidth),
        backgroundColor = if (defaults.bit(3)) Color.Transparent else colorOf(backgroundColor),
        strokeCap = if (defaults.bit(4)) StrokeCap.Butt else strokeCap(strokeCap),
    )
}

// --- animation and dialog

fun fadeIn(animationSpec: Any?, initialAlpha: Float): Any =
    if (animationSpec == null) androidx.compose.animation.fadeIn(initialAlpha = initialAlpha)
    else androidx.compose.animation.fadeIn(animationSpec as androidx.compose.animation.core.FiniteAnimationSpec<Float>, initialAlpha)

fun fadeOut(animationSpec: Any?, targetAlpha: Float): Any =
    if (animationSpec == null) androidx.compose.animation.fadeOut(targetAlpha = targetAlpha)
    else androidx.compose.animation.fadeOut(animationSpec as androidx.compose.animation.core.FiniteAnimationSpec<Float>, targetAlpha)

fun tween(durationMillis: Int, delayMillis: Int, easing: Any?): Any =
    androidx.compose.animation.core.tween<Any?>(durationMillis, delayMillis, (easing as androidx.compose.animation.core.Easing?) ?: androidx.compose.animation.core.FastOutSlowInEasing)

@Composable
fun animatedVisibility(columnScope: Any?, visible: Boolean, modifier: Any?, enter: Any?, exit: Any?, label: String, content: Any) {
    val enterTransition = (enter as androidx.compose.animation.EnterTransition?) ?: (androidx.compose.animation.fadeIn() + androidx.compose.animation.expandIn())
    val exitTransition = (exit as androidx.compose.animation.ExitTransition?) ?: (androidx.compose.animation.shrinkOut() + androidx.compose.animation.fadeOut())
    val body: @Composable androidx.compose.animation.AnimatedVisibilityScope.() -> Unit = { Functions.invoke3(content, q0.d_2(this), currentComposer, 0) }
    if (columnScope != null) {
        with(columnScope as androidx.compose.foundation.layout.ColumnScope) {
            androidx.compose.animation.AnimatedVisibility(visible, modifier(modifier),
                (enter as androidx.compose.animation.EnterTransition?) ?: (androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically()),
                (exit as androidx.compose.animation.ExitTransition?) ?: (androidx.compose.animation.fadeOut() + androidx.compose.animation.shrinkVertically()),
                label, body)
        }
    } else {
        androidx.compose.animation.AnimatedVisibility(visible, modifier(modifier), enterTransition, exitTransition, label, body)
    }
}

@Composable
fun dialog(onDismissRequest: Function0<Unit>, properties: Any?, content: Any) {
    androidx.compose.ui.window.Dialog(onDismissRequest, (unwrap(properties) as androidx.compose.ui.window.DialogProperties?) ?: androidx.compose.ui.window.DialogProperties(), content0(content))
}

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun flowRow(modifier: Any?, mainAxisSpacing: Float, crossAxisSpacing: Float, centred: Boolean, content: Any) {
    // Compose's FlowRow hands its content a FlowRowScope receiver, but this drops it, and the
    // block gets only the wrapped composer and 0. The horizontal arrangement is always a spacedBy,
    // never FlowRow's default Arrangement.Start. Other FlowRow parameters, such as
    // maxItemsInEachRow, keep Compose's defaults.
    androidx.compose.foundation.layout.FlowRow(
        modifier = modifier(modifier),
        horizontalArrangement = if (centred) Arrangement.spacedBy(Dp(mainAxisSpacing), Alignment.CenterHorizontally) else Arrangement.spacedBy(Dp(mainAxisSpacing)),
        verticalArrangement = Arrangement.spacedBy(Dp(crossAxisSpacing)),
    ) { (content as Function2<Any?, Any?, Any?>).invoke(Composer.wrap(currentComposer), 0) }
}
