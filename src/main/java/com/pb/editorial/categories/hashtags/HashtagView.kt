/*
 * A frame layout that inflates view_hashtag into itself and passes text, color and click handling
 * on to the inner label, so callers never reach the label directly.
 */
package com.pb.editorial.categories.hashtags

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pb.editorial.R

internal class HashtagView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  protected var label: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.view_hashtag, this, true)
    label = findViewById(R.id.label)
  }

  /**
   * Clicks register on the label only, not on the frame around it.
   */
  override fun setOnClickListener(onClickListener: View.OnClickListener?) {
    label.setOnClickListener(onClickListener)
  }

  fun setText(text: Spanned) {
    // The string template turns the spanned text into a plain String padded with one space on each
    // side, so any spans on the input are dropped.
    label.text = " $text "
  }

  fun setTextColor(color: Int) {
    label.setTextColor(color)
  }
}
