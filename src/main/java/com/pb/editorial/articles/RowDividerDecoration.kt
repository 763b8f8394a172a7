/*
 * Draws a divider drawable across the padded width of the list below each visible row. Rows are
 * picked by adapter position, so a divider stays with its row after the list scrolls.
 */
package com.pb.editorial.articles

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RowDividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    // Draws a divider below each row, skipping the first two rows and the last one
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position: Int = parent.getChildAdapterPosition(child)
            // The check runs only on attached children. An unbound child reports NO_POSITION (-1),
            // which fails the check too. For example, with 6 items, dividers go under positions 2
            // to 4 only.
            if (position > 1 && position != parent.layoutManager!!.itemCount - 1) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just past the child's bottom margin. Its height is the
                // drawable's intrinsic height, so it can overlap whatever is drawn below.
                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + divider!!.intrinsicHeight
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                divider.draw(canvas)
            }
        }
    }
}
