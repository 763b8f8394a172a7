/*
 * Adapts a three-argument callback to fragment.taggableFrom, always passing the fixed tag
 * "BaseSupportFragment" and the clip path as clip.
 */
package com.pb.editorial.articles

import android.widget.TextView

internal class TextBinder(private val fragment: ArticleListFragment): Function3<TextView,String,String?,Unit> {
    override fun invoke(label: TextView, name: String, clipPath: String?) {
        fragment.taggableFrom("BaseSupportFragment", label, name, clip = clipPath)
    }
}
