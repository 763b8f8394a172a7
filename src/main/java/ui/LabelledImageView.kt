package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.pb.editorial.R
import kotlin.math.ceil

/**
 * An image button whose art is a plain placeholder shape: it writes its word, the content
 * description, under the shape (in android:textColor, dark by default), so that buttons of like
 * shapes can be told apart. The layout's size is the shape's; the word adds its line below and may
 * widen the view. It stays an ImageView for the code that looks it up, and hides with its word. A
 * word given its own colour for the bar behind it takes the colour that the code tints the shape
 * with (setColorFilter), as that bar changes with it (the shopping header's search: white on the
 * banner, black once the header collapses to its white bar).
 */
class LabelledImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var ownColour = false

    private val wordPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        ownColour = attributes.hasValue(0)
        color = attributes.getColor(0, ContextCompat.getColor(context, R.color.textColorPrimary))
        attributes.recycle()
    }

    private val wordHeight = ceil(wordPaint.fontSpacing).toInt()

    // room on each side of the word, so that the words of neighbouring buttons stay apart
    private val wordMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)

    private val word: String get() = contentDescription?.toString().orEmpty()

    init {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + wordHeight)
    }

    override fun setColorFilter(filter: ColorFilter?) {
        super.setColorFilter(filter)
        if (ownColour) wordPaint.colorFilter = filter
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, if (mode == View.MeasureSpec.UNSPECIFIED) heightMeasureSpec
            else View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + wordHeight, mode))
        val wordWidth = ceil(wordPaint.measureText(word) + 2 * wordMargin).toInt() + paddingLeft + paddingRight
        if (measuredWidth < wordWidth) setMeasuredDimension(wordWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(word, width / 2f, height - paddingBottom - wordPaint.ascent(), wordPaint)
    }
}
